/*
 * Rewrites each outgoing OkHttp request so it carries the device and app headers from HeaderInfo,
 * then passes it down the chain. Fixed headers are overwritten, and app identity headers are added
 * only when the caller left them out. POST requests also carry clock readings taken from the
 * SyncStatusStore.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.repositories.SyncStatusStore
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

class HeaderInterceptor(
    val headerInfo: HeaderInfo,
    val ntpClock: SyncStatusStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A zero max-age renders as "max-age=0", which asks caches to revalidate rather than serve
        // a stored response.
        val cacheControl = CacheControl.Builder()
            .maxAge(0, TimeUnit.MINUTES)
            .build()
        val original = chain.request()
        val builder = original.newBuilder().apply {
            // header() replaces any value the caller set under the same name, so these values take
            // precedence over per-call ones.
            header("Accept", "application/json")
            header("Content-Type", "application/json")
            header("Platform", headerInfo.platform)
            header("Device", headerInfo.deviceName)
            header("Unique-Device-Identifier", headerInfo.uniqueDeviceId)
            header("Language", headerInfo.language)
            header("Cache-Control", cacheControl.toString())
            method(original.method, original.body)
        }
        // Checking the original headers lets a per-call App-Name or version header take precedence
        // over these defaults.
        original.headers.also { originalHeaders ->
            if (originalHeaders["App-Name"] == null) {
                builder.header("App-Name", headerInfo.appName)
            }
            if (originalHeaders["App-Version-Name"] == null) {
                builder.header("App-Version-Name", "2.37.2")
            }
            if (originalHeaders["App-Version-Code"] == null) {
                builder.header("App-Version-Code", 217.toString())
            }
        }
        // Only POST gets the time headers. Each value goes through toString, so the booleans
        // arrive as true or false.
        if (original.method == "POST") {
            builder.header("SystemTime", DateTime.now().toString() )
            builder.header("NtpTime", ntpClock.getLastSyncTime().toString())
            builder.header("SystemUpTimeMillis", ntpClock.getSyncIntervalMillis().toString() )
            builder.header("deviceDateTimeAutoSet", ntpClock.isForced().toString())
            builder.header("deviceTimeZoneAutoSet", ntpClock.isSyncRunning().toString())

        }
        val request = builder.build()
        return chain.proceed(request)
    }
}
