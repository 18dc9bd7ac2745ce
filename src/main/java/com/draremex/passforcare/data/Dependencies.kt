/*
 * Declares the Koin modules of the data layer. dataModule holds the encrypted Room database, the
 * encrypted preferences, the local data sources, files, logging, analytics and Gson.
 * dataSourceModule holds the OkHttp and Retrofit client, workModule holds WorkManager queuing, and
 * repositoryModule and useCaseModule follow. Data sources read the database and preferences,
 * repositories take data sources and the network API through get(), and use cases take
 * repositories. Each single is built on its first resolution and then shared, so the database
 * conversion and the legacy cache cleanup run the first time their bean is requested. One
 * encrypted SharedPreferences file backs several stores, including the one that supplies the
 * database passphrase.
 */
package com.draremex.passforcare.data

import com.draremex.passforcare.domain.repositories.TokenRepository
import com.draremex.passforcare.data.repositories.RepositoryDocumentImages
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsFirebase
import com.google.firebase.perf.FirebasePerformance
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.work.WorkManager
import app.domain.mfa.CurrentUserStore
import app.domain.mfa.CustomerPreferencesStore
import app.intercom.IntercomService
import app.intercom.IntercomServiceImpl
import app.upload.TaskBroadcaster
import app.upload.TaskUploader
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.data.datasources.AppLogger
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.AuthTokenDataSource
import com.draremex.passforcare.data.datasources.BiometricsDataSource
import com.draremex.passforcare.data.datasources.BiometricsDataSourceImpl
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.BookingFilter
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.CareworkerDataSource
import com.draremex.passforcare.data.datasources.CareworkerDataSourceContract
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.CommunicationsDataSource
import com.draremex.passforcare.data.datasources.CommunicationsReadDataSource
import com.draremex.passforcare.data.datasources.DataSourceDatabaseCommunicationsRead
import com.draremex.passforcare.data.datasources.ConsoleLogger
import com.draremex.passforcare.data.datasources.CrashLogger
import com.draremex.passforcare.data.datasources.CryptoDataSource
import com.draremex.passforcare.data.datasources.CurrentUserPreferences
import com.draremex.passforcare.data.datasources.CustomerDataSource
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsLocal
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DataSourceCustomerPreferences
import com.draremex.passforcare.data.datasources.DataSourceDatabaseDocument
import com.draremex.passforcare.data.datasources.DataSourceDatabaseDocumentTemplate
import com.draremex.passforcare.data.datasources.DataSourceDatabaseRequestQueue
import com.draremex.passforcare.data.datasources.DataSourceDatabaseTagIn
import com.draremex.passforcare.data.datasources.DataSourceDiagnostics
import com.draremex.passforcare.data.datasources.DataSourceIntercomLocal
import com.draremex.passforcare.data.datasources.DataSourceQueue
import com.draremex.passforcare.data.datasources.DataSourceToken
import com.draremex.passforcare.data.datasources.DefaultBuildConfigProvider
import com.draremex.passforcare.data.datasources.network.TokenStorage
import app.data.CodedItem
import com.draremex.passforcare.data.datasources.DatabaseEntityDataSource
import com.draremex.passforcare.data.datasources.DatabaseQuery
import com.draremex.passforcare.data.datasources.DatabaseQueryExecutor
import com.draremex.passforcare.data.datasources.DatabaseRecordDataSource
import com.draremex.passforcare.data.datasources.DatabaseSecuredData
import com.draremex.passforcare.data.datasources.DeviceInfoProvider
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.ExpiryTracker
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.FileDataSource
import com.draremex.passforcare.data.datasources.FileManagerSecuredData
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.IntercomSessionImpl
import com.draremex.passforcare.data.datasources.ItemDao
import com.draremex.passforcare.data.datasources.KeyedEntityDataSource
import com.draremex.passforcare.data.datasources.LoginDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.NetworkCacheSecuredData
import com.draremex.passforcare.data.datasources.PassDocumentMetadataStoreImpl
import com.draremex.passforcare.data.datasources.PassDocumentStoreImpl
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.PpeStockDataSource
import com.draremex.passforcare.data.datasources.PpeStockLevelDataSource
import com.draremex.passforcare.data.datasources.PpeStockDatabaseSource
import com.draremex.passforcare.data.datasources.PreferencesDataSource
import com.draremex.passforcare.data.datasources.Resettable
import com.draremex.passforcare.data.datasources.ResponseCacheDataSource
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.data.datasources.SessionListener
import com.draremex.passforcare.data.datasources.SettingsLocalDataSource
import com.draremex.passforcare.data.datasources.SharedPreferencesCacheStore
import com.draremex.passforcare.data.datasources.SharedPreferencesKeyValueStore
import com.draremex.passforcare.data.datasources.SimpleEntityDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.TagDataSource
import com.draremex.passforcare.data.datasources.TaskBroadcastDataSource
import com.draremex.passforcare.data.datasources.TaskDatabaseDataSource
import com.draremex.passforcare.data.datasources.TrueTimeClock
import com.draremex.passforcare.data.datasources.UserProfileDao
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.datasources.dataStore.DataStorePreferencesRuntime
import com.draremex.passforcare.data.datasources.dataStore.DataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.dataStore.DataStoreRepository
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.db.CareWorkerDao
import com.draremex.passforcare.data.datasources.db.CustomerDao
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.db.PassforcareDatabase
import com.draremex.passforcare.data.datasources.db.manual_migrations.CustomerHighRiskMigration21to22
import com.draremex.passforcare.data.datasources.db.manual_migrations.Migration23to24Provider
import com.draremex.passforcare.data.datasources.db.manual_migrations.Migration26to27Provider
import com.draremex.passforcare.data.datasources.db.manual_migrations.TagInMigration12to13
import com.draremex.passforcare.data.datasources.db.manual_migrations.TagInMigration9to10
import com.draremex.passforcare.data.datasources.db.manual_migrations.TaskLinkedBookingMigration19to20
import com.draremex.passforcare.data.datasources.fileManager.ContextPathResolver
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManager
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.fileManager.DefaultStatFsProvider
import com.draremex.passforcare.data.datasources.fileManager.EncryptionKeyStore
import com.draremex.passforcare.data.datasources.fileManager.PathResolver
import com.draremex.passforcare.data.datasources.fileManager.StatFsProvider
import com.draremex.passforcare.data.datasources.logging.BugfenderLogger
import com.draremex.passforcare.data.datasources.logging.ILoggingBugfender
import com.draremex.passforcare.data.datasources.logging.ILoggingConsole
import com.draremex.passforcare.data.datasources.network.AccessTokenInterceptor
import com.draremex.passforcare.data.datasources.network.ApiTimeoutConfigurationProvider
import com.draremex.passforcare.data.datasources.network.BugfenderHttpLogger
import com.draremex.passforcare.data.datasources.network.DecryptCacheInterceptor
import com.draremex.passforcare.data.datasources.network.EncryptCacheInterceptor
import com.draremex.passforcare.data.datasources.network.EnumStringConverterFactory
import com.draremex.passforcare.data.datasources.network.EtagLoggingInterceptor
import com.draremex.passforcare.data.datasources.network.GzipDecompressor
import com.draremex.passforcare.data.datasources.network.HeaderInfo
import com.draremex.passforcare.data.datasources.network.HeaderInterceptor
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.datasources.network.NetworkCacheEncryptionManager
import com.draremex.passforcare.data.datasources.network.NetworkInfo
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.data.datasources.network.RetryDecryptionInterceptor
import com.draremex.passforcare.data.datasources.network.SecretKeyStorage
import com.draremex.passforcare.data.datasources.network.TimeoutConfigSource
import com.draremex.passforcare.data.datasources.network.TimeoutInterceptor
import com.draremex.passforcare.data.datasources.workManager.RequestDataSource
import com.draremex.passforcare.data.datasources.workManager.RequestWorkerFactory
import com.draremex.passforcare.data.datasources.workManager.WorkManagerQueue
import com.draremex.passforcare.data.datasources.workManager.WorkQueue
import com.draremex.passforcare.data.repositories.DeviceTimeRepository
import com.draremex.passforcare.data.repositories.DocumentMigrationStateRepository
import com.draremex.passforcare.data.repositories.ImageRepositoryImpl2
import com.draremex.passforcare.data.repositories.InMemoryTaskRepository
import com.draremex.passforcare.data.repositories.LocalFileRepository
import com.draremex.passforcare.data.repositories.OfficeAdhocTaskRepository
import com.draremex.passforcare.data.repositories.RepositoryAnalytics
import com.draremex.passforcare.data.repositories.RepositoryAuthentication
import com.draremex.passforcare.data.repositories.RepositoryBiometrics
import com.draremex.passforcare.data.repositories.RepositoryBookings
import com.draremex.passforcare.data.repositories.RepositoryCarePlan
import com.draremex.passforcare.data.repositories.RepositoryCareworker
import com.draremex.passforcare.data.repositories.RepositoryCipher
import com.draremex.passforcare.data.repositories.RepositoryCommunication
import com.draremex.passforcare.data.repositories.RepositoryCommunicationsRead
import com.draremex.passforcare.data.repositories.RepositoryCustomer
import com.draremex.passforcare.data.repositories.RepositoryDocuments
import com.draremex.passforcare.data.repositories.RepositoryEncryptedUserAccount
import com.draremex.passforcare.data.repositories.RepositoryImage
import com.draremex.passforcare.data.repositories.RepositoryIntercom
import com.draremex.passforcare.data.repositories.RepositoryJournal
import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passforcare.data.repositories.RepositoryMedicalHistory
import com.draremex.passforcare.data.repositories.RepositoryNfcTag
import com.draremex.passforcare.data.repositories.RepositoryOpenPassConsentInvite
import com.draremex.passforcare.data.repositories.RepositoryPinAuthentication
import com.draremex.passforcare.data.repositories.RepositoryPpeStock
import com.draremex.passforcare.data.repositories.RepositoryPpeStockLevels
import com.draremex.passforcare.data.repositories.RepositoryQueueMonitor
import com.draremex.passforcare.data.repositories.RepositorySummary
import com.draremex.passforcare.data.repositories.RepositoryTagIn
import com.draremex.passforcare.data.repositories.RepositoryTask
import com.draremex.passforcare.data.repositories.RepositoryUploadFile
import com.draremex.passforcare.data.repositories.SaveFileFromResponse
import com.draremex.passforcare.data.repositories.SettingsRepositoryImpl
import com.draremex.passforcare.data.repositories.ApiTimeoutSettingsRepositoryImpl
import com.draremex.passforcare.data.repositories.StateRepositoryImpl
import com.draremex.passforcare.data.repositories.TaskRepositoryImpl
import com.draremex.passforcare.data.repositories.TempObservationAdhocTaskRepository
import com.draremex.passforcare.data.repositories.VisitRepositoryImpl
import com.draremex.passforcare.data.repositories.analytics.DeviceAnalyticsRepository
import com.draremex.passforcare.data.repositories.analytics.RepositoryDiagnostics
import com.draremex.passforcare.data.sync.UpdateVisitInProgressBasedOnLatestTaskStatuses
import com.draremex.passforcare.data.sync.OwnerTemplatesSync
import com.draremex.passforcare.data.sync.TaskSync
import com.draremex.passforcare.data.datasources.DataSourceDocumentFileManager
import com.draremex.passforcare.data.utils.AndroidBase64Converter
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passforcare.domain.repositories.CommunicationsReadRepository
import com.draremex.passforcare.domain.repositories.ConsentInviteRepository
import com.draremex.passforcare.domain.repositories.CustomerLookup
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.IRepositoryFile
import com.draremex.passforcare.domain.repositories.IRepositoryUploadFile
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.ImageRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.MedicalHistoryRepository
import com.draremex.passforcare.domain.repositories.NfcTagRepository
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SummaryRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncStatusSource
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.ApiTimeoutSettingsRepository
import com.draremex.passforcare.domain.repositories.TaskLocalStore
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.TaskSyncHandler
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.account.GetAccountDetailsUseCase
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseGetAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseSetUpAccount
import com.draremex.passforcare.domain.usecases.analytics.DeviceLoggingUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsPreferenceRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.UseCaseGetBiometricsState
import com.draremex.passforcare.domain.usecases.biometrics.UseCaseSetBiometricsPreference
import com.draremex.passforcare.domain.usecases.bookings.RepeatingPartialBookingSyncUseCase
import com.draremex.passforcare.domain.usecases.careworker.RepeatingCareworkersSync
import com.draremex.passforcare.domain.usecases.customer.FilteredCustomerListUseCase
import com.draremex.passforcare.domain.usecases.customer.RepeatingCustomerSyncUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.ShowQRScannerDebugUseCase
import com.draremex.passforcare.domain.usecases.document.MigrateDocumentFilesToNewEncryptionUseCase
import com.draremex.passforcare.domain.usecases.image.UploadCustomerImageUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomLogoutWithoutLogging
import com.draremex.passforcare.domain.usecases.intercom.IntercomOpenHelpCenterUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.network.RemoveLegacyNetworkCacheUseCase
import com.draremex.passforcare.domain.usecases.nfc.VerifyNFCMatchUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationSetPin
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passforcare.domain.usecases.task.NeedMedicationTaskWarningUseCase
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetDoneTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetPendingUploadTaskIdsUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetTasksByCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.CancelVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.FinishVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.GetStartingVisitDetailsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetSupportVisitTagInUseCase
import com.draremex.passforcare.domain.usecases.visit.HasSeenMedicationIntervalWarningUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTasksForVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.StartLeadVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.StartSupportVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.TagInUseCase
import com.draremex.passforcare.domain.usecases.visit.UnscheduledVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitCreator
import com.draremex.passforcare.domain.usecases.visit.VisitListUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitStatusUpdater
import com.draremex.passforcare.domain.usecases.visit.VisitUpdater
import com.draremex.passforcare.domain.usecases.weltaLia.LoadWeltaLiaInfoUseCase
import com.draremex.passsystem.clean.data.component.network.GsonExclusionStrategy
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers
import com.draremex.passsystem.clean.utils.resource.convertToASCIICharacters
import com.draremex.passsystem.shared.MenuItemModelRuntimeFactory
import com.draremex.passsystem.ui.screens.customer.CustomerProfileImageSource
import com.draremex.passsystem.ui.screens.visit.VisitState
import com.draremex.passsystem.ui.utils.BiometricHelper
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import com.instacart.truetime.time.TrueTimeImpl
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import javax.crypto.AEADBadTagException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.withOptions
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// Qualifier of the encrypted preferences file that the passforcare data sources share.
private const val ENCRYPTED_SHARED_PREFS = "encrypted_shared_prefs"

/**
 * Definitions are resolved lazily, so the order of entries inside a module does not matter. A
 * get() only needs its type to be registered in the container by the time the bean is first built.
 */
val dataModule =
    module {
        // Room database of the passforcare data, encrypted with SQLCipher. Every DAO and
        // database data source below reads it through its DaoProvider interface.
        single<PassforcareDatabase> {
            // Runs once, on the first request for PassforcareDatabase, DaoProvider or any DAO
            // taken from it. Anything thrown in this block surfaces from that first resolution.
            val context = androidContext()
            // The passphrase comes from SecuredData, which wraps the encrypted preferences defined
            // below, so building the database also builds those preferences.
            val databaseSecuredData = DatabaseSecuredData(get<SecuredData>())

            // The name given here and the one passed to getDatabasePath below must stay the same,
            // because the conversion step and Room must work on one file.
            val builder = Room.databaseBuilder(context, PassforcareDatabase::class.java, "PassforcareDatabase")
                .addMigrations(
                    TagInMigration9to10.migration,
                    TagInMigration12to13.tagInMigration,
                    TaskLinkedBookingMigration19to20.migration,
                    CustomerHighRiskMigration21to22.migration,
                    Migration23to24Provider.migration23to24,
                    Migration26to27Provider.migration26to27,
                )

            try {
                // The native library must be loaded before SQLiteDatabase or
                // SupportOpenHelperFactory is used below. A failed load is caught here and does
                // not stop the block.
                System.loadLibrary("sqlcipher")
            } catch (e: UnsatisfiedLinkError) {
            }

            // One passphrase keys both the converted copy and the factory that opens the database
            // later, so a file converted here opens with the same key.
            val initialPassphrase = databaseSecuredData.getPassPhrase()
            // On a first install this file does not exist yet, so no conversion happens.
            val dbFile = context.getDatabasePath("PassforcareDatabase")

            // A plaintext SQLite file starts with the "SQLite" header; only such a file is
            // converted. An encrypted or missing file goes straight to the factory, and SQLCipher
            // creates a new database that is encrypted from the start.
            val isUnencrypted = dbFile.exists() && FileInputStream(dbFile).use { stream ->
                val header = ByteArray(6)
                // Reads at most six bytes. A file shorter than that leaves zeros in the buffer and
                // fails the comparison, so it is treated as encrypted.
                stream.read(header, 0, 6)
                // A plaintext SQLite file begins with the header string "SQLite format 3" and a
                // zero byte, and these are its first six bytes. An SQLCipher file begins with
                // random salt instead.
                header.contentEquals("SQLite".encodeToByteArray())
            }
            if (isUnencrypted) {
                // Export the plaintext database into an encrypted copy and replace the original with it
                val tempFile = File.createTempFile("DbEncryptionHelper", "temp", context.cacheDir)
                // sqlcipher_export does not copy user_version, so the version is set on the copy
                // by hand. Room then sees the same version and runs only the migrations still
                // needed.
                val plainDatabase = SQLiteDatabase.openDatabase(dbFile.absolutePath, ByteArray(0), null, 0, null, null)
                // The plaintext file was opened with an empty key, so SQLCipher reads it as a
                // plain database. Only its user_version is taken before the connection is closed.
                val version = plainDatabase.version
                plainDatabase.close()
                // Creates the empty temp database, encrypted with the passphrase. The plaintext
                // file is then attached to this connection.
                val encryptedDatabase = SQLiteDatabase.openDatabase(tempFile.absolutePath, initialPassphrase, null, 0, null, null)
                // KEY '' attaches the original without encryption. The path is bound as a
                // parameter, so it needs no quoting in the SQL text.
                val statement = encryptedDatabase.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
                statement.bindString(1, dbFile.absolutePath)
                statement.execute()
                // sqlcipher_export copies the schema and every row of the attached plaintext
                // database into main, which is the encrypted temp database.
                encryptedDatabase.rawExecSQL("SELECT sqlcipher_export('main', 'plaintext')")
                encryptedDatabase.rawExecSQL("DETACH DATABASE plaintext")
                // Example: a plaintext file at version 26 yields an encrypted copy that is also at
                // 26, so Room runs only the steps above 26 instead of seeing version 0.
                encryptedDatabase.version = version
                statement.close()
                encryptedDatabase.close()
                // The encrypted copy is staged beside the original and then renamed over it in one
                // step, so the database path always holds a complete file.
                val stagedFile = File(dbFile.parentFile, "${dbFile.name}.encrypted")
                // File.renameTo works only within one file system. The temp file in cacheDir is
                // therefore first copied into the database directory, so the rename below stays
                // inside that directory.
                tempFile.copyTo(stagedFile, overwrite = true)
                // The temp copy is no longer needed once the staged copy exists.
                tempFile.delete()
                // If the rename fails, the staged copy is removed and the plaintext file stays at
                // the database path.
                if (!stagedFile.renameTo(dbFile)) {
                    stagedFile.delete()
                }
            }

            // Every database this builder opens goes through SQLCipher with initialPassphrase.
            builder.openHelperFactory(SupportOpenHelperFactory(initialPassphrase))
            // Room opens the file on the first DAO call, not here. The migrations and the
            // SQLCipher key are applied at that point.
            builder.build()
        } withOptions { bind<DaoProvider>() }
        // These DAOs come from the same database instance through DaoProvider, so they share its
        // open helper and its migrations.
        single<IDataSourceDatabaseTask> { get<DaoProvider>().getTaskDao() }
        single<CustomerDao> { get<DaoProvider>().getCustomerDao() }

        // Encrypted preferences. Stored data that can no longer be decrypted is wiped and the
        // file is created again.
        single<SharedPreferences>(named(ENCRYPTED_SHARED_PREFS)) {
            // The master key lives in the Android Keystore under the library's default alias. It
            // is reused when the preferences file is rebuilt below, so only the stored data is
            // lost.
            val spec: MasterKey =
                MasterKey.Builder(androidContext(), "_androidx_security_master_key_").setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            try {
                // AES256_SIV is deterministic, so one preference key always maps to the same
                // stored name and lookups work. Values use AES256_GCM, whose tag check fails when
                // the data no longer matches the key.
                EncryptedSharedPreferences.create(androidContext(), "encryptedData.dat",
                    spec, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            } catch (e: AEADBadTagException) {
                // Opens the same file as plain SharedPreferences and clears it. commit writes
                // synchronously, so the retry sees an empty file. Everything stored there,
                // including the values SecuredData keeps, is gone after this.
                androidContext().getSharedPreferences("encryptedData.dat", Context.MODE_PRIVATE).edit().clear().commit()
                // A second failure here is not caught. It propagates out of the definition to
                // whoever first requested these preferences.
                EncryptedSharedPreferences.create(androidContext(), "encryptedData.dat",
                    spec, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            }
        }
        // SecuredData, AppPreferences, CustomerPreferencesStore and RepositoryDiagnostics all use
        // this one preferences instance. Their keys share one file and must not clash.
        single<SecuredData> { SharedPreferencesKeyValueStore(get(named(ENCRYPTED_SHARED_PREFS))) }
        // One DataSourceToken instance answers requests for both its own class and TokenStorage.
        singleOf(::DataSourceToken) { bind<TokenStorage>() }
        single<CodedItem> { DefaultBuildConfigProvider() }
        single<AppPreferences> { SharedPreferencesCacheStore(get(named(ENCRYPTED_SHARED_PREFS))) }
        single<CustomerPreferencesStore> { DataSourceCustomerPreferences(get(named(ENCRYPTED_SHARED_PREFS))) }
        // Takes the bean qualified as user.settings.not_encrypted, which is a separate store from
        // the encrypted preferences, plus one more bean resolved by type.
        single<Resettable> { SettingsLocalDataSource(get(named("user.settings.not_encrypted")), get()) }

        // DataStore
        single<DataStoreRepository> { DataStorePreferencesRuntime(androidContext()) }
        // Both DataStore wrappers are built from the context given to Koin, not from an activity.
        single<IDataStorePreferencesUserDetails> { DataStorePreferencesUserDetails(androidContext()) }
        // PreferencesDataSource can be reached only as its own class and as SyncStateDao.
        singleOf(::PreferencesDataSource) { bind<SyncStateDao>() }

        // Database data sources
        singleOf(::DataSourceDatabaseRequestQueue) {
            // One instance backs both RequestDataSource and FileCacheDataSource, so the request
            // queue and the file cache see the same state.
            bind<RequestDataSource>()
            bind<FileCacheDataSource>()
        }
        // Each singleOf with bind registers one instance under both the class and the named
        // interface. Asking for either returns the same object.
        singleOf(::TagDataSource) { bind<PendingItemDataSource>() }
        singleOf(::CommunicationsDataSource) { bind<CommunicationDataSource>() }
        singleOf(::DatabaseRecordDataSource) { bind<CarePlanDataSource>() }
        singleOf(::TaskDatabaseDataSource) { bind<AdhocTaskDao>() }
        singleOf(::DatabaseEntityDataSource) { bind<KeyedEntityDataSource>() }
        singleOf(::DataSourceDatabaseDocument) { bind<DocumentDataSource>() }
        singleOf(::DataSourceDatabaseDocumentTemplate) { bind<DocumentTemplateSyncDataSource>() }
        singleOf(::DataSourceDiagnostics) { bind<IDataSourceDiagnostics>() }
        singleOf(::DataSourceDatabaseTagIn) { bind<VisitDataSource>() }
        singleOf(::DataSourceDatabaseCommunicationsRead) { bind<CommunicationsReadDataSource>() }
        // BookingFilter is the only BookingDataSource. Its one argument is resolved by the type of
        // its constructor parameter.
        single<BookingDataSource> { BookingFilter(get()) }
        singleOf(::CareworkerDataSource) { bind<CareworkerDataSourceContract>() }
        // One PpeStockDatabaseSource serves both PpeStockDataSource and PpeStockLevelDataSource.
        singleOf(::PpeStockDatabaseSource) {
            bind<PpeStockDataSource>()
            bind<PpeStockLevelDataSource>()
        }
        singleOf(::ResponseCacheDataSource) { bind<SimpleEntityDataSource>() }
        singleOf(::PassDocumentMetadataStoreImpl) { bind<ItemDao>() }
        singleOf(::PassDocumentStoreImpl) { bind<UserProfileDao>() }
        singleOf(::DatabaseQueryExecutor) { bind<DatabaseQuery>() }
        // Taken from the database in the same way as the task and customer DAOs above.
        single<CareWorkerDao> { get<DaoProvider>().getCareWorkerDao() }
        // Reads the bean qualified as mfa.user.user_details.db, which is not the encrypted
        // preferences above.
        single<CurrentUserStore> { CurrentUserPreferences(get(named("mfa.user.user_details.db"))) }
        singleOf(::BiometricsDataSourceImpl) { bind<BiometricsDataSource>() }
        single<DataSourceIntercomLocal> { DeviceInfoProvider() }
        // One IntercomSessionImpl also serves as LoginDataSource.
        singleOf(::IntercomSessionImpl) { bind<LoginDataSource>() }
        // The customer store of the PS side is the same instance as its customer repository.
        single<CustomerDataSource> { get<LocalCustomerRepositoryInterface>() }

        // Files
        single<IBase64Converter> { AndroidBase64Converter() }
        // Paths are resolved against the context given to Koin.
        single<PathResolver> { ContextPathResolver(androidContext()) }
        single<StatFsProvider> { DefaultStatFsProvider() }
        singleOf(::FileManagerSecuredData) { bind<EncryptionKeyStore>() }
        // DataSourceFileManager takes the context and four beans, each resolved by the type of its
        // constructor parameter at that position.
        single<DataSourceFileManagerApi> { DataSourceFileManager(androidContext(), get(), get(), get(), get()) }
        singleOf(::DataSourceDocumentFileManager) { bind<FileStorageDataSource>() }
        // Registered under its own class only, so callers must ask for FileUtils itself.
        singleOf(::FileUtils)
        // One FileDataSource also answers requests for CryptoDataSource.
        singleOf(::FileDataSource) { bind<CryptoDataSource>() }

        // Logging and analytics
        single<ILoggingConsole> { com.draremex.passforcare.data.datasources.logging.ConsoleLogger() }
        single<ILoggingBugfender> { BugfenderLogger(androidContext()) }
        single {
            // This ConsoleLogger is the imported datasources class, not the logging ConsoleLogger
            // registered as ILoggingConsole above. Both AppLogger instances are built inline
            // rather than registered, so they exist only inside this RepositoryLogger, which is
            // exposed as both RepositoryLogger and LoggerRepository.
            RepositoryLogger(listOf<AppLogger>(ConsoleLogger(get()), CrashLogger(get())))
        } withOptions { bind<LoggerRepository>() }
        // Debug builds log to the console too; Firebase joins when the enableFirebase property is set
        single {
            // getProperty without a default throws when enableFirebase is not set, so the property
            // must be supplied when Koin starts.
            val firebase = if (getProperty<Boolean>("enableFirebase")) {
                // The Firebase Analytics and Firebase Performance singletons are wrapped in one
                // data source.
                listOf(DataSourceAnalyticsFirebase(com.google.firebase.analytics.FirebaseAnalytics.getInstance(androidContext()), FirebasePerformance.getInstance()))
            } else {
                emptyList()
            }
            // Example: a release build with enableFirebase false gets an empty list. A debug build
            // with enableFirebase true gets the local data source followed by Firebase.
            RepositoryAnalytics(if (isReleaseBuild()) firebase else listOf(DataSourceAnalyticsLocal(get())) + firebase)
        } withOptions { bind<ProcessRepository>() }

        // Time, session and task broadcasts
        single<ExpiryTracker> { TrueTimeClock(get<TrueTimeImpl>()) }
        single<SyncStatusStore> { DeviceTimeRepository(get(), androidContext()) }
        single<SessionStateManager> { StateRepositoryImpl() }
        // broadcastPrefix is read once, when the uploader is first built. Like enableFirebase, it
        // must be set as a Koin property or resolution throws.
        single<TaskUploader> { TaskBroadcaster(androidContext(), getProperty<String>("broadcastPrefix")) }
        // One TaskBroadcastDataSource also answers requests for SessionListener.
        singleOf(::TaskBroadcastDataSource) { bind<SessionListener>() }
        // The in-memory task cache lives as long as the Koin container. Its contents last for the
        // process and are lost when the process ends.
        single<TaskCache> { InMemoryTaskRepository() }
        single<ApiTimeoutSettingsRepository> { ApiTimeoutSettingsRepositoryImpl(get()) }

        // Gson of the whole app; provideGson in the PS network module builds Gson from it.
        single<ExclusionStrategy> { GsonExclusionStrategy() }
        // The builder itself is the shared bean, so every Gson made from it carries these adapters
        // and the exclusion strategy. A change one caller makes to it is seen by all the others.
        single<GsonBuilder> {
            val gsonBuilder = GsonBuilder()
            // The DateTime serializer and deserializer are registered as two separate adapters for
            // the same type.
            gsonBuilder.registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
            gsonBuilder.registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
            gsonBuilder.registerTypeAdapter(Uri::class.java, UriDateTimeSerializer(0))
            gsonBuilder.registerTypeAdapter(Uri::class.java, UriDateTimeDeserializer(0))
            // Adds the adapter factory from MenuItemModelRuntimeFactory for the model types that
            // factory handles.
            gsonBuilder.registerTypeAdapterFactory(MenuItemModelRuntimeFactory.create())
            // The strategy is added for serialization only, so excluded fields are still filled
            // when JSON is parsed.
            gsonBuilder.addSerializationExclusionStrategy(get<ExclusionStrategy>())
            gsonBuilder
        }
    }

/**
 * Holds the network client with its cache, interceptors and token data source. PassForCareApi is
 * the bean that ties them together.
 */
val dataSourceModule = module {
    // Network: OkHttp with the encrypted response cache, Retrofit with the Moshi of
    // NetworkMoshiFactory.
    // Base URL of the selected environment and the device headers every request carries.
    single<NetworkInfo> {
        val app = androidApplication()
        // Retrofit rejects a base URL whose path does not end in "/", so an environment URL with a
        // path must end that way.
        val baseUrl = get<NetworkEnvironment>().getEnvironment().url.toString()
        // Example: Android 13 gives "Android/13".
        val os = "Android/" + Build.VERSION.RELEASE
        // Typed as nullable in case the platform value is null, in which case the fallback label
        // below is used.
        val manufacturer: String? = Build.MANUFACTURER
        val model: String? = Build.MODEL
        // Device label "MANUFACTURER/model", or a fallback when the build values are missing
        val device = if (manufacturer != null && model != null) {
            // Example: manufacturer "samsung" and model "SM-G991B" give "SAMSUNG/SM-G991B".
            // Locale.ROOT keeps the upper-casing the same under any device language.
            manufacturer.uppercase(Locale.ROOT) + "/" + model
        } else {
            "testDevice"
        }
        // OkHttp rejects header values that contain non-ASCII characters, so the device name is
        // converted before it goes into HeaderInfo.
        val deviceName = device.convertToASCIICharacters()
        val uniqueIdentifier: String = GenericHelpers.getUniqueIdentifier(app)
        // labelRes is 0 when the application label is not a string resource, and getString then
        // throws Resources.NotFoundException.
        val appName: String = app.getString(app.applicationInfo.labelRes)
        // Example: English in the United Kingdom gives "en-GB", and a locale without a country
        // gives "en-".
        val language = Locale.getDefault().language + "-" + Locale.getDefault().country
        // Built once, so a later locale change does not reach the language header until the
        // process restarts.
        NetworkInfo(HeaderInfo(os, deviceName, uniqueIdentifier, appName, language), baseUrl)
    }
    single<Cache> {
        // The response cache sits in its own folder inside cacheDir.
        val cacheDir = File(androidContext().cacheDir, "network_cache")
        // 100 × 1024 × 1024 = 104,857,600 bytes. The product fits in an Int, so converting after
        // multiplying loses nothing.
        val cacheSize = (100 * 1024 * 1024).toLong() // 100 MB cache size
        // OkHttp's Cache must be the only one using its directory, and this single keeps it to one
        // instance within the app.
        Cache(cacheDir, cacheSize)
    }
    singleOf(::NetworkCacheSecuredData) { bind<SecretKeyStorage>() }
    single<INetworkCacheEncryptionManager> {
        // Passed as a Kotlin lazy, so the Cache is resolved only when the manager first reads it,
        // not when the manager is built.
        NetworkCacheEncryptionManager(get(), get(), get(), lazy { get<Cache>() })
    }
    // Kept as singles so the client below adds these exact instances. The decrypt interceptor also
    // gets a new GzipDecompressor.
    single { EncryptCacheInterceptor(get(), get()) }
    single { DecryptCacheInterceptor(get(), get(), get(), GzipDecompressor()) }
    singleOf(::ApiTimeoutConfigurationProvider) { bind<TimeoutConfigSource>() }
    single<NetworkApiService> { AuthTokenDataSource(get()) }
    single<PassForCareApi> {
        // Resolved first so that the cleanup use case exists before the client is built.
        val removeLegacyNetworkCacheUseCase = get<RemoveLegacyNetworkCacheUseCase>()
        // Not awaited, so the client below may serve its first requests while the legacy cache
        // removal is still running.
        CoroutineScope(Dispatchers.Default).launch {
            // this@single is the Koin Scope of this definition, from which cacheCleanupBlock takes
            // the context. The coroutine scope is created here and not kept.
            cacheCleanupBlock(removeLegacyNetworkCacheUseCase, this@single)
        }

        val nwInfo = get<NetworkInfo>()
        // One release check decides both the logger and its level.
        val isReleaseMode = isReleaseBuild()
        val logger: HttpLoggingInterceptor.Logger =
            if (isReleaseMode) BugfenderHttpLogger else HttpLoggingInterceptor.Logger.DEFAULT
        // Release builds send HTTP logs to BugfenderHttpLogger and other builds use OkHttp's
        // default logger. BASIC logs only the request and response lines, while BODY also logs
        // headers and bodies.
        val loggingInterceptor = HttpLoggingInterceptor(logger).apply {
            level = if (isReleaseMode) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.BODY
        }
        // Application interceptors run in the order added on the way out and in reverse on the
        // way back; network interceptors run only when a request reaches the network, and the
        // response they return is what the Cache stores.
        val okHttpClient = OkHttpClient.Builder()
            .apply {
                // Added first, so it is the outermost application interceptor and wraps every
                // later step of the call.
                addInterceptor(TimeoutInterceptor(get()))
                // Logging runs before the token and header interceptors, so the request it logs
                // lacks what they add. On the way back it sees the response after
                // DecryptCacheInterceptor has handled it.
                addInterceptor(loggingInterceptor)
                if (!isReleaseMode) {
                    // Added only outside release builds, and it uses the same logger as the
                    // logging interceptor.
                    addInterceptor(EtagLoggingInterceptor(logger))
                }
                // Sits between logging and the token and header steps, so it handles every
                // response, including one served from the encrypted cache, before the outer
                // interceptors see it.
                addInterceptor(get<DecryptCacheInterceptor>())
                // Adds the access token. It takes two beans, resolved by type.
                addInterceptor(AccessTokenInterceptor(get(), get()))
                // Adds the device headers built in NetworkInfo, using one more bean.
                addInterceptor(HeaderInterceptor(nwInfo.headerInfo, get()))
                // A new Dispatcher uses OkHttp's defaults of 64 concurrent requests and 5 per
                // host.
                dispatcher(Dispatcher())
                // Added first among the network interceptors, so it is the outermost of them and
                // receives the response after EncryptCacheInterceptor has handled it.
                addNetworkInterceptor(RetryDecryptionInterceptor())
                // As the innermost network interceptor, it gets the raw server response first.
                // What the network interceptors return is what the cache writes, so cached entries
                // hold its output.
                addNetworkInterceptor(get<EncryptCacheInterceptor>())
                // This is the same Cache instance that NetworkCacheEncryptionManager reaches
                // through its lazy.
                cache(get<Cache>())
            }
            .build()
        // Retrofit uses the first converter factory that accepts a type, so enum and scalar types
        // are claimed before Moshi.
        Retrofit.Builder()
            .baseUrl(nwInfo.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(EnumStringConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(NetworkMoshiFactory.moshi))
            .build()
            .create(PassForCareApi::class.java)
    }
    singleOf(::DataSourceBackend) { bind<NetworkApi>() }
}

/**
 * Background work: the WorkManager instance, the queue built on it, the network queue data source
 * and the worker factory.
 */
val workModule = module {
    // WorkManager.getInstance needs WorkManager to be initialised for this process.
    single<WorkManager> { WorkManager.getInstance(androidContext()) }
    singleOf(::WorkManagerQueue) { bind<WorkQueue>() }
    // Eight beans are resolved by the types of DataSourceQueue's constructor parameters, and the
    // context is passed directly as the eighth argument.
    single { DataSourceQueue(get(), get(), get(), get(), get(), get(), get(), androidContext(), get()) } withOptions {
        bind<NetQueueDataSource>()
    }
    // One factory for the app's lifetime; App registers the call handlers on it.
    singleOf(::RequestWorkerFactory)
}

/**
 * Repositories built from data sources, the network API and the named etag store. Most are exposed
 * both as their class and as a domain interface.
 */
val repositoryModule = module {
    single { SaveFileFromResponse(get()) }
    single<IntercomService> { IntercomServiceImpl(androidContext()) }

    // App casts each interface back to its repository class to register the call handlers.
    single {
        // Each plain get() is resolved by the type of the constructor parameter at that position.
        // The context is passed directly as the sixth argument.
        RepositoryImage(get(), get(), get(), get(), get(), androidContext(), get(), get(), get(), get())
    } withOptions { bind<ImageRepository>() }
    single {
        // The eighth argument is the store qualified as user.sync_etags.not_encrypted.
        // RepositoryDocuments and RepositoryCareworker take the same bean.
        RepositoryTask(
            get(), get(), get(), get(), get(), get(), get(),
            get(named("user.sync_etags.not_encrypted")),
            get(), get(), get(), get(), get(), get()
        )
    } withOptions { bind<TaskRepository>() }
    singleOf(::RepositoryCommunication) { bind<CommunicationRepository>() }
    single {
        RepositoryDocuments(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(named("user.sync_etags.not_encrypted"))
        )
    } withOptions { bind<DocumentRepository>() }
    singleOf(::RepositoryNfcTag) { bind<NfcTagRepository>() }
    singleOf(::RepositoryCarePlan) { bind<CarePlanRepository>() }
    singleOf(::RepositoryOpenPassConsentInvite) { bind<ConsentInviteRepository>() }
    single {
        // Sixteen arguments, all resolved by type, so the order of RepositoryCustomer's
        // constructor parameters decides which bean goes where.
        RepositoryCustomer(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get()
        )
    } withOptions { bind<CustomerRepository>() }
    singleOf(::RepositoryMedicalHistory) { bind<MedicalHistoryRepository>() }
    singleOf(::RepositorySummary) { bind<SummaryRepository>() }
    singleOf(::RepositoryPpeStock) { bind<PpeStockRepository>() }
    singleOf(::RepositoryJournal) { bind<JournalRepository>() }
    // DocumentMigrationStateRepository is the bean behind CacheRepository.
    singleOf(::DocumentMigrationStateRepository) { bind<CacheRepository>() }
    singleOf(::RepositoryCommunicationsRead) { bind<CommunicationsReadRepository>() }

    // The passforcare domain repositories the use cases read.
    singleOf(::SettingsRepositoryImpl) { bind<SyncItemRepository>() }
    singleOf(::RepositoryBookings) { bind<SyncRepository>() }
    single<CareworkerRepository> {
        RepositoryCareworker(get(), get(), get(), get(named("user.sync_etags.not_encrypted")))
    }
    singleOf(::RepositoryIntercom) { bind<IntercomRepository>() }
    single<QueueRepository> { RepositoryQueueMonitor(get(), get()) }
    singleOf(::ImageRepositoryImpl2) { bind<ImageRepository2>() }
    single<TokenRepository> { RepositoryDocumentImages(androidContext()) }
    singleOf(::DeviceAnalyticsRepository) { bind<SyncStatusSource>() }
    single<CustomerLookup> { RepositoryCipher(get()) }
    singleOf(::RepositoryBiometrics) { bind<BiometricsRepository>() }
    singleOf(::RepositoryPinAuthentication) { bind<PinRepository>() }
    singleOf(::RepositoryEncryptedUserAccount) { bind<UserAccountRepository>() }
    // VisitRepository and VisitRepository2 are separate singles with separate instances.
    single<VisitRepository> { RepositoryTagIn(get(), get(), get(), get(), get(), get(), get()) }
    single<VisitRepository2> { VisitRepositoryImpl(get(), get(), get(), get()) }
    single<FileRepository> {
        // Takes the encrypted preferences directly, which is the same instance that SecuredData
        // and AppPreferences wrap.
        RepositoryDiagnostics(get(), get(), get(), get(named(ENCRYPTED_SHARED_PREFS)), get())
    }
    singleOf(::LocalFileRepository) { bind<IRepositoryFile>() }
    singleOf(::RepositoryUploadFile) { bind<IRepositoryUploadFile>() }
    singleOf(::RepositoryAuthentication) { bind<IdentityMethodRepository>() }
    singleOf(::RepositoryPpeStockLevels) { bind<PpeStockStore>() }
    single<TaskLocalStore> { TaskRepositoryImpl(get()) }
    singleOf(::OfficeAdhocTaskRepository) { bind<TaskSyncHandler>() }
    singleOf(::TempObservationAdhocTaskRepository) { bind<AdhocTaskRepository>() }
    // Both names are written in full because the domain interface and the data class share the
    // simple name SupportingDataRepository.
    single<com.draremex.passforcare.domain.repositories.SupportingDataRepository> {
        com.draremex.passforcare.data.repositories.SupportingDataRepository(get(), get())
    }
}

/**
 * singleOf keeps one instance for the life of the container, while factoryOf builds a new one for
 * every request.
 */
val useCaseModule = module {
    // PIN, biometrics, account, intercom and diagnostics
    singleOf(::PinAuthenticationIsEnabledUseCase)
    singleOf(::UseCasePinAuthenticationSetPin)
    singleOf(::UseCasePinAuthenticationVerifyPin)
    singleOf(::PinAuthenticationResetUseCase)
    singleOf(::UseCaseGetBiometricsState)
    singleOf(::UseCaseSetBiometricsPreference)
    singleOf(::BiometricsPreferenceRepositoryHolder)
    singleOf(::BiometricsRepositoryHolder)
    singleOf(::UseCaseSetUpAccount)
    singleOf(::UseCaseGetAccount)
    singleOf(::UseCaseClearAccount)
    singleOf(::UseCaseIntercomLogout)
    singleOf(::UseCaseIntercomLogin)
    singleOf(::IntercomOpenHelpCenterUseCase)
    singleOf(::IntercomLogoutWithoutLogging)
    singleOf(::UploadCustomerImageUseCase)
    // A new instance per diagnostics send, so no state carries over between sends.
    factoryOf(::SendDiagnosticsUseCase)
    singleOf(::ShowQRScannerDebugUseCase)
    singleOf(::DeviceLoggingUseCase)
    singleOf(::VerifyNFCMatchUseCase)
    // Builds a fresh instance for each request, so one migration run keeps nothing from another.
    factoryOf(::MigrateDocumentFilesToNewEncryptionUseCase)
    factoryOf(::GetAccountDetailsUseCase)
    singleOf(::GetCurrentUserUseCase)

    // Visits, tasks, bookings and customers
    singleOf(::CustomerProfileImageSource)
    singleOf(::UnscheduledVisitUseCase)
    // FinishVisitUseCase also answers requests for VisitCreator, and the three lines below pair
    // each use case with one interface in the same way.
    singleOf(::FinishVisitUseCase) { bind<VisitCreator>() }
    singleOf(::StartLeadVisitUseCase) { bind<VisitUpdater>() }
    singleOf(::StartSupportVisitUseCase) { bind<VisitStatusUpdater>() }
    singleOf(::CancelVisitUseCase) { bind<VisitListUseCase>() }
    singleOf(::RepeatingPartialTaskSyncUseCase)
    singleOf(::UpdateVisitInProgressBasedOnLatestTaskStatuses)
    singleOf(::TaskSync)
    singleOf(::OwnerTemplatesSync)
    singleOf(::RepeatingPartialBookingSyncUseCase)
    singleOf(::RepeatingCustomerSyncUseCase)
    singleOf(::RepeatingCareworkersSync)
    singleOf(::NeedMedicationTaskWarningUseCase)
    factoryOf(::GetTasksByCustomerUseCase)
    factoryOf(::GetDoneTasksForCustomerUseCase)
    factoryOf(::GetPendingUploadTaskIdsUseCase)
    singleOf(::TagInUseCase)
    // VisitState is a factory, so each injection gets its own state object.
    factoryOf(::VisitState)
    singleOf(::GetStartingVisitDetailsUseCase)
    singleOf(::GetSupportVisitTagInUseCase)
    singleOf(::HasSeenMedicationIntervalWarningUseCase)
    singleOf(::GetTasksForVisitUseCase)
    singleOf(::TaskUseCase)
    singleOf(::FilteredCustomerListUseCase)
    // Takes five constructor arguments, each resolved by type.
    single { LoadWeltaLiaInfoUseCase(get(), get(), get(), get(), get()) }
    // BiometricHelper comes from the UI package but is shared from here as one instance.
    singleOf(::BiometricHelper)
}

