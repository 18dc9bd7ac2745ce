/*
 * Mapping helpers between repository results and the pre-authentication model. Cdn values are
 * copied field by field, and a failing SyncResult2 is translated into an ErrorResponse. The entity
 * PreAuthenticationResult becomes the model one, with its version flag and CDN taken from the
 * first office.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passforcare.domain.repositories.PasswordResetRequiredResult
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.domain.model.syncv2.PasswordResetRequiredErrorResponse
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.shared.ErrorResponse
import java.io.IOException

fun Cdn.toCdn(): Cdn {
    return Cdn(baseUrl, policy, signature, keyPairId)
}
/**
 * Every HTTP error failure becomes status 500 and every unauthorised failure becomes 401, whatever
 * the server sent. A required password reset becomes a dedicated response holding the temporary
 * token and the username.
 */
fun SyncResult2.toErrorResponse(username: String?): ErrorResponse =
    when (this) {
        is SyncResult2.NetworkFailure -> ErrorResponse(throwable = IOException())
        is SyncResult2.HttpErrorFailure -> ErrorResponse(httpStatusCode = 500)
        is SyncResult2.UnauthorisedFailure -> ErrorResponse(httpStatusCode = 401)
        is PasswordResetRequiredResult -> PasswordResetRequiredErrorResponse(temporaryPasswordToken = temporaryPasswordToken, userName = username)
        is SyncResult2.MessageFailure -> TODO()
        is SyncResult2.GenericFailure -> ErrorResponse(throwable = exception, error = message)
        is SyncResult2.NoChangeFailure -> TODO()
        SyncResult2.MissingFailure -> TODO()
        is SyncResult2.TimeoutFailure -> ErrorResponse(throwable = apiException, error = message)
        else -> ErrorResponse(throwable = exception, error = message)
    }

/**
 * Only the first office supplies isV2 and cdn, so with no offices both are null. currentOfficeBid
 * is the value picked by getOfficeBidToLoad, where "" means no office is chosen yet.
 */
fun com.draremex.passforcare.domain.entities.PreAuthenticationResult.toPreAuthenticationResult(username: String? = null, password: String? = null, currentOfficeBid: String): PreAuthenticationResult =
    PreAuthenticationResult(
        token = token,
        isV2 = this.offices.firstOrNull()?.isV2,
        userName = username,
        password = password,
        offices = this.offices,
        intercomUserId = this.intercomUserId,
        cdn = this.offices.firstOrNull()?.cdn?.toCdn(),
        mfaState = this.mfaState,
        displayName = this.displayName,
        currentOfficeBid = currentOfficeBid
    )
