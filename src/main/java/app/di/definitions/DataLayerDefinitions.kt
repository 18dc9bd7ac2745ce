/*
 * Builds data-layer objects for Koin by index: each instance is a two-argument function whose
 * fixed index picks which object to construct. When Koin calls it with a Scope and a
 * ParametersHolder as Any?, the matching branch casts the first to Scope and resolves the
 * dependencies it needs with scope.get. It then passes them to a constructor, or hands both
 * arguments to an imported provider function. The only state is the immutable index. Each call
 * builds a fresh result, except where Koin itself returns a shared instance for a get.
 */
package app.di.definitions

import android.content.Context
import com.draremex.passforcare.data.datasources.DataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.DataSourceIntercomLocal
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseRequestQueue
import com.draremex.passforcare.data.datasources.LoginDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.SecretKeyDataSource
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.UserProfileDao
import com.draremex.passforcare.data.datasources.dataStore.DataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.network.EncryptCacheInterceptor
import com.draremex.passforcare.data.datasources.workManager.RequestDataSource
import com.draremex.passforcare.data.repositories.RepositoryIntercom
import com.draremex.passforcare.data.repositories.SummaryRepository
import com.draremex.passforcare.data.repositories.TempObservationAdhocTaskRepository
import com.draremex.passforcare.data.repositories.analytics.RepositoryDiagnostics
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.usecases.account.UseCaseGetAccount
import com.draremex.passforcare.domain.usecases.document.MigrateDocumentFilesToNewEncryptionUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin
import com.draremex.passsystem.clean.data.di.createDocumentTemplateResultMapper
import com.draremex.passsystem.clean.data.di.createLocalBookingRepository
import com.draremex.passsystem.clean.data.di.createLocalCustomerRepository
import com.draremex.passsystem.clean.di.provideCacheDirectory
import com.draremex.passsystem.clean.di.provideCheckMedicationUseCase
import com.draremex.passsystem.clean.di.provideCreateVisitUseCase
import com.draremex.passsystem.clean.di.provideDefaultUseCase
import com.draremex.passsystem.clean.di.provideEncryptionKeyStore
import com.draremex.passsystem.clean.di.provideFileManager
import com.draremex.passsystem.clean.di.provideGetImageUrlsUseCase
import com.draremex.passsystem.clean.di.provideGetVisitUseCase
import com.draremex.passsystem.clean.di.provideImageUtil
import com.draremex.passsystem.clean.di.provideNfcSessionManager
import com.draremex.passsystem.clean.di.provideTaskSyncUseCase
import com.draremex.passsystem.clean.di.resolveCryptographyManager
import com.draremex.passsystem.ui.state.OnlineCheck
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition body; [index] selects which definition is built from the scope and parameters.
 */
class DataLayerDefinitions(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Only the chosen branch casts its arguments. Branches 3 to 17 never touch second, so a null
     * or wrongly typed second fails only for indices 0 to 2 and 18 and above. A first that is not
     * a Scope throws a ClassCastException in every branch except 16.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (index) {
            // Indices 0 to 2 forward both arguments unchanged to external factory functions, which
            // do their own resolving.
            0 -> createDocumentTemplateResultMapper(first as Scope, second as ParametersHolder)
            1 -> createLocalBookingRepository(first as Scope, second as ParametersHolder)
            2 -> createLocalCustomerRepository(first as Scope, second as ParametersHolder)
            3 -> {
                val scope = first as Scope
                val diagnostics = scope.get<IDataSourceDiagnostics>()
                val fileStorage = scope.get<FileStorageDataSource>()
                val fileUtils = scope.get<FileUtils>()
                // These are ordinary SharedPreferences opened in MODE_PRIVATE under a fixed file
                // name. Android returns the same SharedPreferences object for the same name within
                // a process, so repeated builds share it.
                val sharedPreferences = scope.androidContext()
                    .getSharedPreferences("user.analytics.not_encrypted", Context.MODE_PRIVATE)
                val logger = scope.get<LoggerRepository>()
                // The arguments are positional and are passed in the order they were resolved
                // above.
                RepositoryDiagnostics(diagnostics, fileStorage, fileUtils, sharedPreferences, logger)
            }
            4 -> {
                val scope = first as Scope
                val intercomLocal = scope.get<DataSourceIntercomLocal>()
                val loginDataSource = scope.get<LoginDataSource>()
                val syncStateDao = scope.get<SyncStateDao>()
                // The Intercom repository is built from the local Intercom source, the login
                // source and the sync-state DAO, all resolved from the scope.
                RepositoryIntercom(intercomLocal, loginDataSource, syncStateDao)
            }
            5 -> {
                val scope = first as Scope
                val networkApi = scope.get<NetworkApi>()
                val netQueueDataSource = scope.get<NetQueueDataSource>()
                // The summary repository combines the network API with the network queue source.
                SummaryRepository(networkApi, netQueueDataSource)
            }
            6 -> {
                val scope = first as Scope
                val userProfileDao = scope.get<UserProfileDao>()
                // Only the user profile DAO is needed.
                TempObservationAdhocTaskRepository(userProfileDao)
            }
            7 -> {
                val scope = first as Scope
                // This resolves the concrete RequestDataSource and exposes that same object under
                // the queue interface, so both bindings share whatever instance Koin holds for
                // RequestDataSource. If RequestDataSource does not implement the interface, the
                // cast throws a ClassCastException.
                scope.get<RequestDataSource>() as IDataSourceDatabaseRequestQueue
            }
            8 -> {
                val scope = first as Scope
                // The task DAO comes from the DaoProvider rather than being constructed here, so
                // it follows that provider's lifetime.
                scope.get<DaoProvider>().taskDao()
            }
            9 -> {
                val scope = first as Scope
                val daoProvider = scope.get<DaoProvider>()
                val context = scope.androidContext()
                val logger = scope.get<LoggerRepository>()
                // The customer database source also takes the Android application context from the
                // scope.
                DataSourceDatabaseCustomer(daoProvider, context, logger)
            }
            10 -> {
                val scope = first as Scope
                // Only the application context is needed, and no other definitions are resolved.
                DataStorePreferencesUserDetails(scope.androidContext())
            }
            11 -> {
                val scope = first as Scope
                // The secured data store and the Base64 converter are resolved inline in
                // constructor order.
                SecretKeyDataSource(
                    scope.get<SecuredData>(),
                    scope.get<IBase64Converter>(),
                )
            }
            12 -> {
                val scope = first as Scope
                val manager = scope.get<INetworkCacheEncryptionManager>()
                val logger = scope.get<LoggerRepository>()
                // The interceptor is built from the cache encryption manager and the logger.
                EncryptCacheInterceptor(manager, logger)
            }
            13 -> {
                val scope = first as Scope
                val logger = scope.get<LoggerRepository>()
                val processRepository = scope.get<ProcessRepository>()
                val intercomRepository = scope.get<IntercomRepository>()
                // Logger, process repository and Intercom repository are resolved in this order
                // and passed in the same order.
                UseCaseIntercomLogin(logger, processRepository, intercomRepository)
            }
            14 -> {
                val scope = first as Scope
                val documentRepository = scope.get<DocumentRepository>()
                val logger = scope.get<LoggerRepository>()
                MigrateDocumentFilesToNewEncryptionUseCase(documentRepository, logger)
            }
            15 -> {
                val scope = first as Scope
                val logger = scope.get<LoggerRepository>()
                val processRepository = scope.get<ProcessRepository>()
                val userAccountRepository = scope.get<UserAccountRepository>()
                // The logger is resolved first but passed last, so its position must match the
                // UseCaseGetAccount constructor rather than the fetch order.
                UseCaseGetAccount(processRepository, userAccountRepository, logger)
            }
            // Callback taking a name and a Uri that does nothing.
            16 -> Unit
            17 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                // The connectivity check takes the application context from Koin's Android
                // extension; this throws if no Android context was registered.
                OnlineCheck(context)
            }
            // Indices 18 to 28 forward both arguments to imported provider functions.
            18 -> provideImageUtil(first as Scope, second as ParametersHolder)
            19 -> resolveCryptographyManager(first as Scope, second as ParametersHolder)
            20 -> provideNfcSessionManager(first as Scope, second as ParametersHolder)
            21 -> provideTaskSyncUseCase(first as Scope, second as ParametersHolder)
            22 -> provideEncryptionKeyStore(first as Scope, second as ParametersHolder)
            23 -> provideFileManager(first as Scope, second as ParametersHolder)
            24 -> provideCacheDirectory(first as Scope, second as ParametersHolder)
            25 -> provideCheckMedicationUseCase(first as Scope, second as ParametersHolder)
            26 -> provideCreateVisitUseCase(first as Scope, second as ParametersHolder)
            27 -> provideGetVisitUseCase(first as Scope, second as ParametersHolder)
            // Index 28 is the last named case. Any other index, including negative values and
            // values above 28, falls through to the default use case provider.
            28 -> provideGetImageUrlsUseCase(first as Scope, second as ParametersHolder)
            else -> provideDefaultUseCase(first as Scope, second as ParametersHolder)
        }
    }
}
