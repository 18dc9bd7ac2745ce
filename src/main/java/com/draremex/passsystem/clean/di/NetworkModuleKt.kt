/*
 * Registers the networking stack in Koin as lazily created singletons: Gson, two named OkHttp
 * interceptors, the network environment, the OkHttp client, Retrofit, the two API interfaces, a
 * mapper and NFC helpers. Resolution runs through the graph on demand. Asking for PassApi or
 * PpeApi builds Retrofit, which pulls the OkHttpClient (built from both named interceptors), the
 * NetworkEnvironment for the base URL and the Gson singleton. Gson is created from a GsonBuilder
 * taken from the graph, which this module does not declare itself.
 */
package com.draremex.passsystem.clean.di

import com.draremex.passsystem.clean.data.component.network.LogInterceptor
import com.draremex.passsystem.clean.data.component.network.OkHttpClientBuilder
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.component.network.PpeApi
import com.draremex.passsystem.clean.data.mapper.ppe.PpeStockToPpeStockRequestBodyMapper
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.repository.NetworkEnvironmentRepository
import com.draremex.passsystem.clean.data.repository.network.api.converters.NullOnEmptyConverterFactory
import com.draremex.passsystem.clean.data.repository.network.posts.base.ByteArrayToBase64TypeAdapter
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.nfc.NFCReader
import com.draremex.passsystem.ui.utils.nfc.NfcTagWriter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.Executors
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Both interceptors are bound as the same Interceptor type, so these qualifiers are the only way
 * Koin tells them apart.
 */
private const val NAME_HTTP_LOGGER = "httpLogger"
private const val BUGFENDER_LOGGER = "bugfenderLogger"

val networkModule = module(createdAtStart = false) { configureNetworkModule(this) }

fun configureNetworkModule(module: Module) {
    with(module) {
        single(createdAtStart = false) { provideGson(this, it) }
        single { ByteArrayToBase64TypeAdapter() }
        single(named(BUGFENDER_LOGGER), createdAtStart = false) { provideLogInterceptor(this, it) }
        single(named(NAME_HTTP_LOGGER), createdAtStart = false) { provideHttpLoggingInterceptor(this, it) }
        single(createdAtStart = false) { provideNetworkEnvironment(this, it) }
        single(createdAtStart = false) { provideOkHttpClient(this, it) }
        // Because this is a singleton, a client passed as a parameter only takes effect on the
        // very first resolution; later lookups return the cached Retrofit.
        single(createdAtStart = false) { provideRetrofit(this, it) }
        single(createdAtStart = false) { providePassApi(this, it) }
        single(createdAtStart = false) { providePpeApi(this, it) }
        single(createdAtStart = false) { providePpeStockMapper(this, it) }
        single(createdAtStart = false) { provideNfcTagReader(this, it) }
        single(createdAtStart = false) { provideNfcSessionManager(this, it) }
    }
}

fun provideGson(scope: Scope, parametersHolder: ParametersHolder): Gson {
    val gsonBuilder = scope.get<GsonBuilder>()
    return gsonBuilder.create()
}

private fun provideNetworkEnvironment(scope: Scope, parametersHolder: ParametersHolder): NetworkEnvironment {
    return NetworkEnvironment(
        scope.androidContext(),
        scope.get<NetworkEnvironmentRepository>(),
        scope.get<Logger>()
    )
}

private fun provideOkHttpClient(scope: Scope, parametersHolder: ParametersHolder): OkHttpClient {

    val httpLogger = scope.get<Interceptor>(named(NAME_HTTP_LOGGER))
    val bugfenderLogger = scope.get<Interceptor>(named(BUGFENDER_LOGGER))

    return OkHttpClientBuilder.createOkHttp(scope.androidContext(), httpLogger, bugfenderLogger)
}

fun provideLogInterceptor(scope: Scope, parametersHolder: ParametersHolder): Interceptor {
    return LogInterceptor(scope.get<Logger>())
}

fun provideHttpLoggingInterceptor(scope: Scope, parametersHolder: ParametersHolder): Interceptor {
    // BASIC logs only the request and response lines, without headers or bodies.
    return HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
}

fun provideRetrofit(scope: Scope, parametersHolder: ParametersHolder): Retrofit {
    // A client passed as first parameter replaces the shared one
    val client = if (parametersHolder.isEmpty()) {
        scope.get<OkHttpClient>()
    } else {
        // If the first parameter is not an OkHttpClient, this lookup fails instead of falling back
        // to the shared client.
        parametersHolder.get<OkHttpClient>(0)
    }
    val builder = Retrofit.Builder()

    val environment = scope.get<NetworkEnvironment>()
    // The base URL is read once, when the singleton is built, so later environment changes do not
    // reach this Retrofit; Retrofit also rejects a base URL whose path does not end with a slash.
    builder.baseUrl(environment.getEnvironment().url.toString())

    builder.client(client)

    // Retrofit tries converter factories in the order they were registered, so this one gets the
    // first chance, scalars handle String and primitive bodies next, and Gson comes last because
    // it accepts any type.
    builder.addConverterFactory(NullOnEmptyConverterFactory())
    builder.addConverterFactory(ScalarsConverterFactory.create())

    val gson = scope.get<Gson>()
    builder.addConverterFactory(GsonConverterFactory.create(gson))

    // A single-thread pool delivers asynchronous Call callbacks one at a time on a background
    // thread, instead of on Android's main thread.
    val executor = Executors.newFixedThreadPool(1)
    builder.callbackExecutor(executor)

    return builder.build()
}

fun providePassApi(scope: Scope, parametersHolder: ParametersHolder): PassApi {
    // Each API proxy is created once from the shared Retrofit, because its definition is a
    // singleton.
    return scope.get<Retrofit>().create(PassApi::class.java)
}
fun providePpeApi(scope: Scope, parametersHolder: ParametersHolder): PpeApi {
   return scope.get<Retrofit>().create(PpeApi::class.java)
}
internal fun providePpeStockMapper(scope: Scope, parametersHolder: ParametersHolder): PpeStockToPpeStockRequestBodyMapper = PpeStockToPpeStockRequestBodyMapper()

/**
 * Both NFC helpers are constructed with no dependencies from the graph.
 */
fun provideNfcTagReader(scope: Scope, parametersHolder: ParametersHolder): NfcTagWriter = NfcTagWriter()
fun provideNfcSessionManager(scope: Scope, parametersHolder: ParametersHolder): NFCReader = NFCReader()
