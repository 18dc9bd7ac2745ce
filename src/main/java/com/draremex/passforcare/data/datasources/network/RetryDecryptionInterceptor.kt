/*
 * Strips If-None-Match from any request marked with X-Retry-Decryption, so the server cannot
 * answer 304 and must resend the full body.
 */
package com.draremex.passforcare.data.datasources.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException

class RetryDecryptionInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        var request: Request = realChain.request()

        // The X-Retry-Decryption header itself stays on the request. Only If-None-Match is
        // removed.
        if (request.headers["X-Retry-Decryption"] != null) {
            // delete the If-None-Match header if we re-try decryption
            request = request.newBuilder().apply {
                removeHeader("If-None-Match")
            }.build()
        }

        return realChain.proceed(request)
    }
}
