/*
 * Holds a sync outcome: a SyncState with session data, messages and an optional app update, or an
 * ErrorResponse; both default to null, and nothing forces exactly one to be set.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passforcare.data.utils.ScheduledInfoParser
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.shared.ErrorResponse

data class SyncResult(
    val syncState: SyncState? = null,
    val errorResponse: ErrorResponse? = null
) {
    data class SyncState(
        val username: String,
        private val password: String,
        val token: String,
        val userBid: String,
        val lastLoggedInTime: Long,
        val isOfficeResidential: Boolean,
        val isV2Office: Boolean = true,
        val messages: Messages,
        val isOffline: Boolean,
        val appUpdateEntity: EntitySettings.EntityAppUpdate?
    )

    data class Messages(
        val system: String?,
        val office: String?,
        val personal: String?
    ) {
        fun hasMessageToShow(): Boolean {
            // Short-circuits, returning true as soon as one channel has text according to hasText.
            return ScheduledInfoParser.hasText(system) || ScheduledInfoParser.hasText(office) ||
                ScheduledInfoParser.hasText(personal)
        }
    }


    data class OSUpdate(val osUpdate: EntitySettings.EntityOSUpdate, val isMandatory: Boolean)
}
