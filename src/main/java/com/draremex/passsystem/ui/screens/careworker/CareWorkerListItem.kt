/*
 * Closed set of care worker list rows (section headers, worker entries and dividers), so a
 * renderer can branch exhaustively on row type.
 */
package com.draremex.passsystem.ui.screens.careworker

import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.Flow

sealed class CareWorkerListItem {
    /**
     * A plain class, not a data class, so two headers with the same title are unequal.
     */
    class SectionHeader(val title: String?, val isSticky: Boolean) : CareWorkerListItem()
    data class CareWorkerEntry(
        val bid: String,
        val displayName: String,
        val initials: String,
        val roleName: String?,
        val profileImage: Flow<EntityProfileImage?>,
        val isCurrentUser: Boolean
    ) : CareWorkerListItem() {
        /**
         * Only name and role are shown, leaving out the image flow; a null role prints as "null".
         */
        override fun toString(): String = "$displayName - $roleName"
    }
    data object ItemDivider : CareWorkerListItem()
}
