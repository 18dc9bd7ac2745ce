/*
 * Translates a PassApiException into the SyncResult2 failure that the sync code handles, choosing
 * it by errorCode alone.
 */
@file:JvmName("PassApiExceptionMapper")

package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.datasources.network.PassApiErrorCode
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.network.PasswordResetRequiredPassApiException

/**
 * The when has no else branch, so any new error code value must be mapped here before this
 * compiles.
 */
fun toSyncResult(e: PassApiException): SyncResult2 = when (e.errorCode) {
    PassApiErrorCode.Http401 -> SyncResult2.UnauthorisedFailure
    // A missing httpCode becomes status -1 in each HttpErrorFailure branch; for example, Http503
    // with no code gives statusCode -1.
    PassApiErrorCode.Http400,
    PassApiErrorCode.Http403,
    PassApiErrorCode.Http503,
    PassApiErrorCode.Http504 ->
        SyncResult2.HttpErrorFailure(e, e.httpCode ?: -1)

    PassApiErrorCode.Unexpected -> SyncResult2.HttpErrorFailure(e, e.httpCode ?: -1)

    PassApiErrorCode.Timeout -> SyncResult2.TimeoutFailure(e)

    // These all become NetworkFailure, which reportSyncError does not log as an exception.
    PassApiErrorCode.UnknownHost,
    PassApiErrorCode.SSLError,
    PassApiErrorCode.HttpUnmanaged,
    PassApiErrorCode.IO,
    PassApiErrorCode.SocketError -> SyncResult2.NetworkFailure(e)

    PassApiErrorCode.NoDataChanges -> SyncResult2.HttpErrorFailure(e, e.httpCode ?: -1)
    // Relies on this code arriving only on a PasswordResetRequiredPassApiException, since any
    // other class makes the cast throw ClassCastException; the token and both messages are read
    // from that subtype.
    PassApiErrorCode.PasswordResetRequired -> (e as PasswordResetRequiredPassApiException).let {
        PasswordResetRequiredResult(
            apiException = it,
            temporaryPasswordToken = it.temporaryPasswordToken,
            errorMessage = it.errorMessage,
            errorDisplay = it.errorDisplay
        )
    }
    PassApiErrorCode.Http502 -> SyncResult2.HttpErrorFailure(e, e.httpCode ?: -1)
}
