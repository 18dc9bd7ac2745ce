/*
 * Forwards each OkHttp logging-interceptor message to Bugfender as an info-level log under one
 * fixed tag.
 */
package com.draremex.passforcare.data.datasources.network

import com.bugfender.sdk.Bugfender
import okhttp3.logging.HttpLoggingInterceptor

object BugfenderHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Bugfender.i("okhttp.OkHttpClient2", message)
    }
}
