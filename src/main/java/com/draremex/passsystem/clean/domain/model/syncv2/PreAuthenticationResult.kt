/*
 * Immutable result carrying an optional token, v2 flag, user name, password, office list, intercom
 * id, CDN, display name and error, plus an MFA state and a current office id.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passsystem.shared.ErrorResponse

/**
 * Only mfaState and currentOfficeBid are non-null, defaulting to MfaState.None and empty; every
 * other field defaults to null, so callers must null-check them.
 */
data class PreAuthenticationResult(
    val token: String? = null,
    val isV2: Boolean? = null,
    val userName: String? = null,
    val password: String? = null,
    val offices: List<Office>? = null,
    val intercomUserId: String? = null,
    val cdn: Cdn? = null,
    val errorResponse: ErrorResponse? = null,
    val mfaState: MfaState = MfaState.None,
    val displayName: String? = null,
    val currentOfficeBid: String = ""
)
