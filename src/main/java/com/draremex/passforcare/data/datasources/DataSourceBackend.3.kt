package com.draremex.passforcare.data.datasources

import app.mapping.toPassApiException
import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiErrorCode
import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response

// These make sure we always use our error, not the retrofit one. This must be applied to all network calls
suspend fun <T> passApiInvoker(invoker: suspend () -> Response<T>): T =
    passApiInvokerResponse(invoker).body()!!

suspend fun <T> passApiInvokerWithResponseHeader(invoker: suspend () -> Response<T>): Headers =
    passApiInvokerResponse(invoker).headers()

/**
 * Every failure, including the 304 and non-2xx cases raised below, leaves this function as the
 * result of toPassApiException.
 */
suspend fun <T> passApiInvokerResponse(invoker: suspend () -> Response<T>): Response<T> = try {
    val result = invoker()
    //NO_CHANGES_TO_DATA
    if (result.isSuccessful && result.raw().networkResponse?.code == 304) {
        // A successful response whose network response was 304 is raised as NoDataChangedException
        // carrying the body, so callers never see it as a normal return.
        throw NoDataChangedException(PassApiErrorCode.NoDataChanges, result.body()!!)
    }

    if (!result.isSuccessful) {
        throw HttpException(result)
    } else {
        result
    }
} catch (e: Throwable) {
    throw e.toPassApiException()
}
