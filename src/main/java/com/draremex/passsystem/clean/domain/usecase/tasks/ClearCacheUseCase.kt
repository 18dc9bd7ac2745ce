/*
 * Wipes locally held app data at a retention level passed as a string, where "user" removes
 * user-scoped data and "run" removes both user- and run-scoped data. run first deletes matching
 * SharedPreferences through deletePreferences, then empties database tables, the HTTP cache,
 * tokens, biometric and PIN state and other stores. deletePreferences classifies each preferences
 * name by prefix with getType and tests it against shouldDeletePrefixMap through shouldDelete.
 * runForOfficeSwitch takes a narrower path that only calls clearData, so preferences, pending
 * uploads, tokens and PIN state survive an office switch.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import android.content.Context
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.CareworkerDataSourceContract
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.KeyedEntityDataSource
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.PpeStockDataSource
import com.draremex.passforcare.data.datasources.SimpleEntityDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.fileManager.EncryptionKeyStore
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsRepositoryHolder
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import app.domain.mfa.CustomerPreferencesStore
import app.domain.mfa.SessionRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import org.koin.java.KoinJavaComponent

class ClearCacheUseCase(
    private val context: Context,
    private val fileHelper: FileHelper,
    private val dataSourceDatabaseCustomer: IDataSourceDatabaseCustomer,
    private val dataSourceDatabaseBooking: BookingDataSource,
    private val dataSourceDatabaseTagIn: VisitDataSource,
    private val dataSourceDatabaseAdhocTask: AdhocTaskDao,
    private val dataSourceDatabaseTask: IDataSourceDatabaseTask,
    private val dataSourceDatabaseCareworker: CareworkerDataSourceContract,
    private val dataSourceDatabaseSupportingData: SimpleEntityDataSource,
    private val dataSourceDatabaseCommunication: CommunicationDataSource,
    private val dataSourceDatabasePpeStockLevel: PpeStockDataSource,
    private val dataSourceDatabaseCareplan: CarePlanDataSource,
    private val dataSourceDatabasePendingTaskUpload: PendingItemDataSource,
    private val dataSourceDatabaseDocument: DocumentDataSource,
    private val dataSourceDatabaseDocumentTemplate: DocumentTemplateSyncDataSource,
    private val preferencesDatabase: PreferencesDatabase,
    private val dmdRepositoryInterface: DmdRepositoryInterface,
    private val networkCache: Cache,
    private val dataSourceToken: NetworkApiService,
    private val logger: Logger,
    private val dataSourceCustomerPreferences: CustomerPreferencesStore,
    private val useCaseClearBiometricsPreference: BiometricsRepositoryHolder,
    private val useCasePinAuthenticationReset: PinAuthenticationResetUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val dataSourceRuntimeSettings: SyncStateDao,
    private val dataStorePreferencesUserDetails: IDataStorePreferencesUserDetails,
    private val repositoryDiagnostics: FileRepository,
    private val fileManagerSecuredData: EncryptionKeyStore,
    private val dataSourceFileManager: DataSourceFileManagerApi,
    private val dataSourceDatabaseRecordBreak: KeyedEntityDataSource,
) : SessionRunner {

    private companion object {

        private const val TAG = "ClearCacheUseCase"
    }

    // Shared by run and runForOfficeSwitch; evictAll drops the OkHttp cache entries and flush then
    // writes out any buffered cache state. Pending task uploads are not cleared here, only in run.
    private suspend fun clearData() {
        dataSourceDatabaseTask.deleteAll()
        dataSourceDatabaseCustomer.deleteAll()
        dataSourceDatabaseBooking.deleteAll()
        dataSourceDatabaseTagIn.deleteAll()
        dataSourceDatabaseAdhocTask.deleteAll()
        dataSourceDatabaseCareworker.deleteAll()
        dataSourceDatabaseSupportingData.deleteAll()
        dataSourceDatabaseCommunication.deleteAll()
        dataSourceDatabasePpeStockLevel.deleteAll()
        dataSourceDatabaseCareplan.deleteAll()
        dataSourceDatabaseDocument.deleteAll()
        dataSourceDatabaseDocumentTemplate.deleteAll()
        networkCache.evictAll()
        networkCache.flush()
        dataSourceCustomerPreferences.clear()
        dataSourceDatabaseRecordBreak.deleteAll()
    }

    // cleared holds the declared preference file names that were deleted; uncleared holds on-disk
    // preference names due for deletion that no declared class maps, which the declared-class loop
    // therefore leaves on disk.
    data class PreferenceClearanceResult(
        val cleared: Set<String>,
        val uncleared: List<String>,
    )

    // A null file listing becomes an empty list, and names returned by getExcludedPreferences are
    // dropped before the retention test, so excluded files never reach uncleared.
    suspend fun deletePreferences(fileRetention: String): PreferenceClearanceResult {
        val preferences =
            fileHelper.listPreferences()
                .orEmpty()
                .map { fileHelper.getSharedPrefsName(it.absolutePath) }
                .filterNot { fileHelper.getExcludedPreferences().contains(it) }
                .filter { getType(it).let { shouldDelete(it, fileRetention) } }

        /**
         * Only declared files whose name prefix is due at this retention are deleted; for example,
         * with "user" a file named "runState" is classified "run" and kept.
         */
        val declaredPrefs = fileHelper.declaredPrefs
            .filterKeys { getType(it).let { shouldDelete(it, fileRetention) } }

        val preferencesCleared = declaredPrefs.keys

        // files due for deletion that no declared preferences class covers
        val preferencesUncleared = preferences - preferencesCleared

        /**
         * Each class is resolved from Koin lazily on first access in the next line; its delete
         * runs before the backing file is removed through the Context.
         */
        declaredPrefs.forEach { (preferencesFileName, clazz) ->
            val basePreferences: BasePreferences by KoinJavaComponent.inject(clazz)
            basePreferences.delete()
            context.deleteSharedPreferences(preferencesFileName)
        }

        /**
         * An unknown retention yields null and no rows are removed; "run" removes database rows
         * whose filename starts with "user" and then with "run".
         */
        shouldDeletePrefixMap[fileRetention]?.forEach { prefix ->
            preferencesDatabase
                .sharedPeferencesDao()
                .removePreferenceWhereFilenameStartsWith(prefix)
        }

        return PreferenceClearanceResult(preferencesCleared, preferencesUncleared)
    }

    // Keys are the requested retention, values the name prefixes it deletes; "keep" appears in no
    // list, so files classified "keep" are never deleted.
    private val shouldDeletePrefixMap = mapOf(
        "user" to listOf("user"),
        "run" to listOf("user", "run"),
    )

    // Returns true when currentRetention is in the list for expectedRetention:
    // shouldDelete("user", "run") is true, shouldDelete("run", "user") is false, and any unknown
    // expectedRetention gives false.
    fun shouldDelete(currentRetention: String, expectedRetention: String): Boolean =
        shouldDeletePrefixMap
            .getOrElse(expectedRetention) { emptyList<String>() }
            .contains(currentRetention)

    // Matching is case-sensitive and checks "user" before "run"; "userToken" gives "user",
    // "runFlags" gives "run", and "UserToken" or "settings" gives "keep".
    fun getType(prefsName: String): String =
        when {
            prefsName.startsWith("user") -> "user"
            prefsName.startsWith("run") -> "run"
            else -> "keep"
        }

    // The username is read before any store is cleared and falls back to an empty string when
    // null. Every step runs in sequence on the IO dispatcher; the first exception skips the
    // remaining steps, leaves earlier deletions in place and returns false.
    override suspend fun run(params: String): Boolean {
        val username: String = localUserRepositoryInterface.getUserName() ?: ""
        return try {
            runBlocking(Dispatchers.IO) {
                logger.d(
                    TAG,
                    "performing: retention: $params",
                )
                val result = deletePreferences(params)
                logger.d(TAG, "cleared: ${result.cleared.sorted()}")
                if (result.uncleared.isNotEmpty()) {
                    logger.e(TAG, "uncleared: ${result.uncleared}")
                }
                dataSourceDatabasePendingTaskUpload.deleteAll()
                clearData()
                dataSourceToken.clearCache()
                useCaseClearBiometricsPreference.biometricsRepository.clear()
                dataSourceRuntimeSettings.clearCache()
                dataStorePreferencesUserDetails.clear()
                repositoryDiagnostics.clearDiagnostics()
                dataSourceFileManager.getAppDiskUsageReport()
                // Passes the username captured at the start of run, not one read after the stores
                // were cleared.
                useCasePinAuthenticationReset.run(
                    PinAuthenticationResetUseCase.PinAuthenticationResetParams(username),
                )
                // only remove if shared prefs deleted
                if (params == "run") {
                    // The DMD store is cleared only for the "run" retention, the level at which
                    // run-prefixed preferences were also deleted.
                    dmdRepositoryInterface.clear()
                }

                true
            }
        } catch (e: Exception) {
            // Failures are logged at debug level and reported to the caller only as false.
            logger.d(ClearCacheUseCase::class.java, e)
            false
        }
    }

    // Clears tables, the HTTP cache and customer preferences only, and returns clearData's Unit
    // result.
    override suspend fun runForOfficeSwitch(params: String) =
        this.clearData()
}
