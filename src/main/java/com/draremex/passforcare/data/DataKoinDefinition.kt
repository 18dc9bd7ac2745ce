/*
 * Builds the data layer's Koin singletons, one per integer index, resolving each dependency from
 * the given scope by type with no qualifier and no parameters. Koin calls invoke with the scope,
 * and the when over index decides which object is created and returned as Any?. The largest branch
 * assembles the OkHttp client and the Retrofit API, and each time it runs it also starts a
 * background cleanup job. The other branches wire repositories, use cases, a Gson builder and
 * WorkManager from instances that must already be registered in the scope.
 */
package com.draremex.passforcare.data

import android.net.Uri
import androidx.work.WorkManager
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.BiometricsDataSource
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.network.AccessTokenInterceptor
import com.draremex.passforcare.data.datasources.network.BugfenderHttpLogger
import com.draremex.passforcare.data.datasources.network.DecryptCacheInterceptor
import com.draremex.passforcare.data.datasources.network.EncryptCacheInterceptor
import com.draremex.passforcare.data.datasources.network.EnumStringConverterFactory
import com.draremex.passforcare.data.datasources.network.EtagLoggingInterceptor
import com.draremex.passforcare.data.datasources.network.HeaderInterceptor
import com.draremex.passforcare.data.datasources.network.NetworkApi
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.datasources.network.NetworkCacheEncryptionManager
import com.draremex.passforcare.data.datasources.network.NetworkDataSource
import com.draremex.passforcare.data.datasources.network.NetworkInfo
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.data.datasources.network.RetryDecryptionInterceptor
import com.draremex.passforcare.data.datasources.network.TimeoutConfigSource
import com.draremex.passforcare.data.datasources.network.TimeoutInterceptor
import com.draremex.passforcare.data.repositories.RepositoryBiometrics
import com.draremex.passforcare.data.repositories.RepositoryDocumentFileManager
import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passforcare.data.repositories.RepositoryQueueMonitor
import com.draremex.passforcare.data.utils.DataUtils
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.EncryptionKeyRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.SecureStorageRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsPreferenceRepositoryHolder
import com.draremex.passforcare.domain.usecases.network.RemoveLegacyNetworkCacheUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationSetPin
import com.draremex.passsystem.shared.MenuItemModel
import com.draremex.passsystem.shared.MenuItemModelRuntimeFactory
import com.draremex.passsystem.shared.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Koin single definitions of the data module; [index] selects which one is built.
 */
class DataKoinDefinition(val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any? {
        // Indexes 0 to 11 each map to one object. Any other value, including a negative one, falls
        // to the else branch and builds the biometrics preference holder. A new index without its
        // own branch therefore yields that holder without any error.
        return when (index) {
            0 -> {
                val removeLegacyNetworkCacheUseCase: RemoveLegacyNetworkCacheUseCase =
                    scope.get(RemoveLegacyNetworkCacheUseCase::class, null, null)
                // The cleanup runs on Dispatchers.Default in a new scope that is neither kept nor
                // awaited. Client construction and the first requests go ahead without waiting for
                // it to finish.
                CoroutineScope(Dispatchers.Default).launch {
                    removeLegacyNetworkCacheUseCase.invoke(scope.androidContext())
                }

                // Every lookup passes null qualifier and null parameters, so each of these types
                // has to be registered under its type alone.
                val nwInfo: NetworkInfo = scope.get(NetworkInfo::class, null, null)
                // This one release check drives three choices below: the logger sink, the logging
                // level, and whether ETag logging is added.
                val isReleaseMode = isReleaseBuild()
                val logger: HttpLoggingInterceptor.Logger =
                    if (isReleaseMode) BugfenderHttpLogger else HttpLoggingInterceptor.Logger.DEFAULT
                val enCache: NetworkApiService = scope.get(NetworkApiService::class, null, null)
                val cache: Cache = scope.get(Cache::class, null, null)
                val sessionStateManager: SessionStateManager = scope.get(SessionStateManager::class, null, null)
                val syncStatusStore: SyncStatusStore = scope.get(SyncStatusStore::class, null, null)
                val timeoutConfig: TimeoutConfigSource = scope.get(TimeoutConfigSource::class, null, null)
                val encryptCacheInterceptor: EncryptCacheInterceptor =
                    scope.get(EncryptCacheInterceptor::class, null, null)
                val decryptCacheInterceptor: DecryptCacheInterceptor =
                    scope.get(DecryptCacheInterceptor::class, null, null)

                val moshi = NetworkMoshiFactory.moshi
                // BODY logs headers and full bodies. BASIC logs only the request line and the
                // response status with size and timing, so bodies are left out of release logs.
                val loggingInterceptor = HttpLoggingInterceptor(logger).apply {
                    level =
                        if (isReleaseMode) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.BODY
                }
                val okHttpClient =
                    OkHttpClient.Builder()
                        .apply {
                            // Application interceptors see the request in the order they are
                            // added. The timeout interceptor therefore wraps every later step. The
                            // logger, added second, never sees the headers that the access-token
                            // and header interceptors add after it.
                            addInterceptor(TimeoutInterceptor(timeoutConfig))
                            addInterceptor(loggingInterceptor)

                            if (!isReleaseMode) {
                                addInterceptor(EtagLoggingInterceptor(logger))
                            }

                            // As an application interceptor it sits above the cache, so it
                            // receives responses whether they came from the network or from the
                            // cache.
                            addInterceptor(decryptCacheInterceptor)
                            addInterceptor(
                                AccessTokenInterceptor(
                                    enCache,
                                    sessionStateManager
                                )
                            )
                            // This is the last application interceptor, so its headers are added
                            // after the access-token interceptor has already handled the request.
                            addInterceptor(HeaderInterceptor(nwInfo.headerInfo, syncStatusStore))
                            dispatcher(Dispatcher().apply { d() })
                            // Network interceptors run below the cache and only when the network
                            // is used, so they see each response before the cache stores it. The
                            // retry interceptor is added first, so on the way back it receives the
                            // response after the encrypt-cache interceptor has handled it.
                            addNetworkInterceptor(RetryDecryptionInterceptor())
                            addNetworkInterceptor(encryptCacheInterceptor)
                            // The cache comes from the scope, so its directory and size are set
                            // wherever Cache is defined, not here.
                            cache(cache)
                        }
                        .build()
                // Retrofit asks converter factories in the order they are added and uses the first
                // that returns a converter. Moshi accepts nearly any type, so it stays last, which
                // lets the enum and scalar factories claim their types first.
                val retrofit = Retrofit.Builder()
                    .baseUrl(nwInfo.baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(EnumStringConverterFactory())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(
                        MoshiConverterFactory.create(
                            NetworkMoshiFactory.moshi
                        )
                    )
                    .build()
                retrofit
                    .create(PassForCareApi::class.java)
            }

            // This returns whatever is registered under the RepositoryLogger key, typed as
            // LoggerRepository, rather than constructing a new logger.
            1 -> scope.get<LoggerRepository>(RepositoryLogger::class, null, null)

            2 -> RepositoryDocumentFileManager(
                scope.get<FileStorageDataSource>(FileStorageDataSource::class, null, null),
                scope.get<FileCacheDataSource>(FileCacheDataSource::class, null, null)
            )

            3 -> RepositoryQueueMonitor(
                scope.get<NetQueueDataSource>(NetQueueDataSource::class, null, null),
                scope.get<SyncStateDao>(SyncStateDao::class, null, null)
            )

            4 -> RepositoryBiometrics(scope.get<BiometricsDataSource>(BiometricsDataSource::class, null, null))

            5 -> DataUtils()

            6 -> {
                // The builder is returned unbuilt, so the caller can add more settings before
                // calling create.
                val gsonBuilder = GsonBuilder()
                // Each DateTime registration supplies one direction: the serializer is used for
                // writing and the deserializer for reading. The Uri pair below follows the same
                // pattern.
                gsonBuilder.registerTypeAdapter(DateTime::class.java, DateTimeJsonSerializer())
                gsonBuilder.registerTypeAdapter(DateTime::class.java, DateTimeJsonDeserializer())
                gsonBuilder.registerTypeAdapter(Uri::class.java, UriJsonSerializer(0))
                gsonBuilder.registerTypeAdapter(Uri::class.java, UriJsonDeserializer(0))
                // The runtime type adapter factory lets Gson read and write MenuItemModel values
                // through their concrete subtypes rather than only the declared base type.
                val factory: RuntimeTypeAdapterFactory<MenuItemModel> = MenuItemModelRuntimeFactory.create()
                gsonBuilder.registerTypeAdapterFactory(factory)
                val exclusionStrategy: ExclusionStrategy = scope.get(ExclusionStrategy::class, null, null)
                // A serialization exclusion strategy applies only when writing JSON. Reading still
                // fills fields that this strategy excludes.
                gsonBuilder.addSerializationExclusionStrategy(exclusionStrategy)
                gsonBuilder
            }

            7 -> NetworkCacheEncryptionManager(
                scope.get<EncryptionKeyRepository>(EncryptionKeyRepository::class, null, null)
            )

            // The API is wrapped in lazy, so PassForCareApi is resolved only when the data source
            // first reads it, not when this object is built.
            8 -> NetworkDataSource(
                scope.get<NetworkApi>(NetworkApi::class, null, null),
                scope.get<LoggerRepository>(LoggerRepository::class, null, null),
                scope.get<AppPreferences>(AppPreferences::class, null, null),
                lazy { scope.get<PassForCareApi>(PassForCareApi::class, null, null) }
            )

            // WorkManager.getInstance returns the process-wide instance, so this definition hands
            // out that existing object.
            9 -> WorkManager.getInstance(scope.androidContext())

            10 -> PinAuthenticationIsEnabledUseCase(
                scope.get<PinRepository>(PinRepository::class, null, null),
                scope.get<UserAccountRepository>(UserAccountRepository::class, null, null)
            )

            11 -> UseCasePinAuthenticationSetPin(
                scope.get<LoggerRepository>(LoggerRepository::class, null, null),
                scope.get<SecureStorageRepository>(SecureStorageRepository::class, null, null),
                scope.get<PinRepository>(PinRepository::class, null, null)
            )

            else -> BiometricsPreferenceRepositoryHolder(
                scope.get<BiometricsRepository>(BiometricsRepository::class, null, null)
            )
        }
    }
}
