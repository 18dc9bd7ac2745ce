/*
 * Builds the app's OkHttpClient with one timeout value for read, connect and write, an inline
 * interceptor that stamps client identification headers on each request, and then the two supplied
 * interceptors. getDeviceName supplies the Device header value.
 */
package com.draremex.passsystem.clean.data.component.network

import android.content.Context
import android.os.Build
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers
import com.draremex.passsystem.clean.utils.resource.convertToASCIICharacters
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.checkDuration

object OkHttpClientBuilder {

    fun getDeviceName(): String {
        // Falls back to "testDevice" if either Build field is null; otherwise manufacturer "abc"
        // and model "X1" give "ABC/X1".
        val manufacturer: String = Build.MANUFACTURER ?: return "testDevice"
        val model: String = Build.MODEL ?: return "testDevice"
        return manufacturer.uppercase() + "/" + model
    }

    fun createOkHttp(
        appContext: Context, httpLoggingInterceptor: Interceptor,
        bugfenderInterceptor: Interceptor, timeoutInSeconds: Long = 30L
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        builder.apply {
            // In OkHttp a timeout of 0 means no limit, and a negative value throws when set.
            readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
            connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
            writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)

            // Adds the client identification headers to every request
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    return chain.proceed(chain.request().newBuilder().also { requestBuilder ->
                        requestBuilder.apply {
                            // header replaces any existing value, while the addHeader calls below
                            // append, so a request that already carries e.g. Platform ends up with
                            // two.
                            header("Accept", "application/json")
                            header("Content-Type", "application/json")
                            addHeader("Platform", "Android/${Build.VERSION.RELEASE}")
                            addHeader(
                                "App-Name",
                                appContext.getString(appContext.applicationInfo.labelRes)
                            )
                            addHeader("App-Version-Name", "2.37.2")
                            addHeader("App-Version-Code", "217")
                            // OkHttp's addHeader throws on values with characters outside
                            // printable ASCII; the device name goes through
                            // convertToASCIICharacters first.
                            addHeader("Device", getDeviceName().convertToASCIICharacters())
                            addHeader(
                                "Unique-Device-Identifier",
                                GenericHelpers.getUniqueIdentifier(appContext)
                            )
                            addHeader(
                                "Language",
                                "${Locale.getDefault().language}-${Locale.getDefault().country}"
                            )
                            // Carries the original method and body onto the rebuilt request.
                            method(chain.request().method, chain.request().body)
                        }
                    }.build())
                }
            })
            // Application interceptors run in the order they are added, so these two see the
            // request after the identification headers are in place.
            addInterceptor(bugfenderInterceptor)
            addInterceptor(httpLoggingInterceptor)
            dispatcher(Dispatcher().also { it.executorService })
        }

        return builder.build()
    }
}
