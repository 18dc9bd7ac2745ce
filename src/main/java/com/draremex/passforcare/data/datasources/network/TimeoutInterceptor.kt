/*
 * OkHttp interceptor that sets connect and read timeouts in seconds from the configuration cached
 * by TimeoutConfigSource. When nothing has been fetched yet, it falls back to built-in defaults. A
 * request carrying the marker header gets the image timeout, and a matching URL pattern can
 * override either value. The marker header is stripped before the request continues down the
 * chain.
 */
package com.draremex.passforcare.data.datasources.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimeoutInterceptor(
    private val configProvider: TimeoutConfigSource,
) : Interceptor {
    companion object {
        private const val TIMEOUT_OVERRIDE_HEADER = "Image-Request"
        private const val DEFAULT_TIMEOUT = 10
        private const val DEFAULT_IMAGES_TIMEOUT = 30
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val timeoutConfiguration = configProvider.getTimeoutConfiguration()
        val request = chain.request()
        val headers = request.headers
        var timeout =
            if (headers[TIMEOUT_OVERRIDE_HEADER] != null) {
                // Example with no configuration: a marked request gets 30 seconds and an unmarked
                // one gets 10.
                timeoutConfiguration?.images ?: DEFAULT_IMAGES_TIMEOUT
            } else {
                timeoutConfiguration?.default ?: DEFAULT_TIMEOUT
            }

        // The first exception whose pattern matches the URL overrides the timeout.
        val url = request.url.toString()
        // Each pattern is compiled anew on every request and may match anywhere in the full URL,
        // including the query string.
        timeoutConfiguration?.exceptions?.any { exception ->
            Regex(exception.pattern).containsMatchIn(url).takeIf {
                it
            }?.also { timeout = exception.timeout } ?: false
        }

        // The marker header only selects the timeout and is not sent to the server.
        var newRequest = request
        if (headers[TIMEOUT_OVERRIDE_HEADER] != null) {
            newRequest = newRequest.newBuilder().removeHeader(TIMEOUT_OVERRIDE_HEADER).build()
        }
        return chain.withConnectTimeout(timeout, TimeUnit.SECONDS).let { newChain ->
            newChain.withReadTimeout(timeout, TimeUnit.SECONDS).proceed(newRequest)
        }
    }
}
