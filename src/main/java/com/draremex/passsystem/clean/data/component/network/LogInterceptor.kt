/*
 * Times each OkHttp call and logs one info line per response, or a warning when sending throws
 * IOException. intercept notes the send time, proceeds down the chain, then hands the response and
 * a peeked copy of its body to logNetworkResponse, which builds the message.
 */
package com.draremex.passsystem.clean.data.component.network

import com.draremex.passsystem.shared.application.Logger
import java.io.IOException
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

internal class LogInterceptor(private val logger: Logger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val sentAt = Date()
        return try {
            var originalResponse = chain.proceed(originalRequest)
            // peekBody buffers the whole body into a separate copy, so the response returned below
            // still has an unread body.
            logNetworkResponse(originalResponse, originalResponse.peekBody(Long.MAX_VALUE), sentAt)
            originalResponse
        } catch (e: IOException) {
            logger.w(
                TAG,
                "IOException sending API request to ${originalRequest.url}: ${e::class} ${e.message}"
            )
            // Rethrown so the caller still receives the failure after it is logged.
            throw e
        }
    }

    private companion object {
        const val TAG = "LogInterceptor"
    }

    internal fun logNetworkResponse(
        response: Response,
        body: ResponseBody?,
        sentAt: Date,
        now: Date = Date()
    ) {
        val timeTakenToReceiveResponse = now.time - sentAt.time
        var message =
            "EVENT: getting API response from ${response.request.url} ($timeTakenToReceiveResponse ms)"
        // Null when the response was not fetched over the network, for example a cache hit.
        val responseCode = response.networkResponse?.code
        if (responseCode != null) {
            message += " with status code $responseCode"
            message += when (responseCode) {
                // Status 200 logs only the byte count, e.g. "with status code 200 and body size
                // 512"; every other code logs the body text.
                200 -> {
                    " and body size ${(body?.bytes()?.size ?: 0)}"
                }
                else -> {
                    var bodyAsString = body?.string()
                    if (bodyAsString.isNullOrBlank()) {
                        " and empty body"
                    } else {
                        " and body $bodyAsString"
                    }
                }
            }
        } else {
            message += " with network error"
        }
        logger.i(TAG, message)
    }
}
