/*
 * Builds objects on request for a Koin container. Each DataDomainDefinitions instance keeps one
 * fixed index, and invoke, given the resolving Scope and the request's ParametersHolder, returns
 * the object that index selects. Some branches pass both arguments on to an external factory
 * function. The rest call a constructor directly and fetch every argument from the scope by type.
 * The result is typed Any, so whoever registered the definition must cast it to the expected type.
 * Only the view-model branch reads the request parameters itself; the other branches either pass
 * them on or ignore them.
 */
package app.di.definitions

import androidx.navigation.NavHostController
import com.draremex.passforcare.data.datasources.AuthTokenDataSource
import com.draremex.passforcare.data.datasources.CryptoDataSource
import com.draremex.passforcare.data.datasources.DaoDataSource
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsLocal
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PassDocumentMetadataStoreImpl
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.logging.ConsoleLogger
import com.draremex.passforcare.data.repositories.RepositoryDocuments
import com.draremex.passforcare.data.repositories.RepositoryMedicalHistory
import com.draremex.passforcare.data.repositories.RepositoryUploadFile
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passsystem.clean.data.di.createDocumentTypeStatusConverter
import com.draremex.passsystem.clean.data.di.createDoneTasksResultMapper
import com.draremex.passsystem.clean.data.di.createSettingsResponseToPermissionMapper
import com.draremex.passsystem.clean.data.di.createPermissionRepository
import com.draremex.passsystem.clean.di.getMigratePreferencesDbUseCase
import com.draremex.passsystem.clean.di.getSupportingDataUseCase
import com.draremex.passsystem.clean.di.provideCustomerDetailsUseCase
import com.draremex.passsystem.clean.di.provideCustomerOperationUseCase
import com.draremex.passsystem.clean.di.provideDataSourceDocumentTemplateSync
import com.draremex.passsystem.clean.di.provideDataSourceFileStorage
import com.draremex.passsystem.clean.di.provideDataSourceSecuredData
import com.draremex.passsystem.clean.di.provideDataSourceBackedRepository
import com.draremex.passsystem.clean.di.provideMigrateDocumentsUseCase
import com.draremex.passsystem.clean.di.provideRetrofit
import com.draremex.passsystem.clean.di.provideStoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.di.resolveAnalytics
import com.draremex.passsystem.clean.di.resolveGeocoder
import com.draremex.passsystem.ui.screens.task.TaskStateController
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import com.draremex.passsystem.ui.screens.task.TaskKoinComponent
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import functions.ComposableFunction2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions, selected by index.
class DataDomainDefinitions(
    @JvmField val index: Int
) : ComposableFunction2<Scope, ParametersHolder, Any> {

    /**
     * The index is fixed when the instance is created, so repeated calls on one instance always
     * select the same branch. Branches that call a constructor build a new object on every call;
     * whether that object is reused afterwards depends on how the definition was registered.
     */
    override fun invoke(scope: Scope, context: ParametersHolder): Any {
        // Indexes 0 through 28 each have their own branch. Any other value, including negatives
        // and 29 or above, falls to the else branch and yields the customer-details use case. A
        // wrong index therefore returns an object of an unexpected type instead of failing here.
        return when (index) {
            // Indexes 0 to 3 hand the scope and parameters to factory functions, which resolve
            // their own dependencies.
            0 -> createDoneTasksResultMapper(scope, context)
            1 -> createDocumentTypeStatusConverter(scope, context)
            2 -> createSettingsResponseToPermissionMapper(scope, context)
            3 -> createPermissionRepository(scope, context)
            4 -> {
                // The console logger needs no dependencies, so it is constructed with no
                // arguments.
                ConsoleLogger()
            }
            5 -> {
                // Sync ETags are kept in their own preferences file, which is not encrypted
                val networkApi = scope.get<NetworkApi>()
                val netQueueDataSource = scope.get<NetQueueDataSource>()
                val cryptoDataSource = scope.get<CryptoDataSource>()
                val documentDataSource = scope.get<DocumentDataSource>()
                val documentTemplateSyncDataSource = scope.get<DocumentTemplateSyncDataSource>()
                val loggerRepository = scope.get<LoggerRepository>()
                val fileStorageDataSource = scope.get<FileStorageDataSource>()
                val cacheRepository = scope.get<CacheRepository>()
                val appPreferences = scope.get<AppPreferences>()
                // With MODE_PRIVATE, only this app can read the file, and it is created on first
                // use. The name has to stay the same across releases, or values saved earlier will
                // no longer be found.
                val userPrefs = scope.androidContext().getSharedPreferences(
                    "user.sync_etags.not_encrypted",
                    android.content.Context.MODE_PRIVATE
                )
                // The repository receives two separate preference stores: the shared
                // AppPreferences and the raw ETag file opened above, which is passed last.
                RepositoryDocuments(
                    networkApi,
                    netQueueDataSource,
                    cryptoDataSource,
                    documentDataSource,
                    documentTemplateSyncDataSource,
                    loggerRepository,
                    fileStorageDataSource,
                    cacheRepository,
                    appPreferences,
                    userPrefs
                )
            }
            6 -> {
                // With no type argument, each scope.get infers its type from the constructor
                // parameter in that position, so each of the three calls resolves a different
                // dependency.
                RepositoryMedicalHistory(scope.get(), scope.get(), scope.get())
            }
            7 -> {
                RepositoryUploadFile(scope.get(), scope.get())
            }
            8 -> {
                // Indexes 8 to 11 each build a data source that takes a single dependency from the
                // scope.
                DaoDataSource(scope.get())
            }
            9 -> {
                AuthTokenDataSource(scope.get())
            }
            10 -> {
                DataSourceAnalyticsLocal(scope.get())
            }
            11 -> {
                PassDocumentMetadataStoreImpl(scope.get())
            }
            12 -> {

                // Both use cases at 12 and 13 take three dependencies from the scope, each
                // inferred from its constructor parameter.
                UseCaseIntercomLogout(scope.get(), scope.get(), scope.get())
            }

            13 -> {
                UseCasePinAuthenticationVerifyPin(scope.get(), scope.get(), scope.get())
            }

            14-> {
                // The task Koin component is created without arguments.
                TaskKoinComponent()
            }
            15 -> {
                // The first two arguments come from the request parameters by position. Element 0
                // must be a NavHostController and element 1 a TaskStateController, so callers must
                // pass them in that order, or elementAt fails. The last two arguments come from
                // the scope.
                TaskInformationViewModel(
                    context.elementAt(0, NavHostController::class),
                    context.elementAt(1, TaskStateController::class),
                    scope.get(),
                    scope.get()
                )
            }
            16 -> {
                // Four dependencies, each resolved by its parameter type.
                TaskStateMapper(scope.get(), scope.get(), scope.get(), scope.get())
            }

            17 -> {
                // Indexes 17 through 28 all delegate to factory functions that receive the same
                // scope and parameters.
                resolveGeocoder(scope, context)
            }

            18 -> {
                resolveAnalytics(scope, context)
            }

            19 -> {
                provideRetrofit(scope, context)
            }

            20 -> {
                provideDataSourceBackedRepository(scope, context)
            }

            21 -> {
                provideDataSourceFileStorage(scope, context)
            }

            22 -> {
                provideDataSourceSecuredData(scope, context)
            }

            23 -> {
                provideDataSourceDocumentTemplateSync(scope, context)
            }

            24 -> {
                getMigratePreferencesDbUseCase(scope, context)
            }

            25 -> {
                provideCustomerOperationUseCase(scope, context)
            }

            26 -> {
                provideMigrateDocumentsUseCase(scope, context)
            }

            27 -> {
                provideStoreCarePlanAndPostToWorkManagerUseCase(scope, context)
            }

            28 -> {
                getSupportingDataUseCase(scope, context)
            }

            else -> {
                // The fallback for every index not matched above.
                provideCustomerDetailsUseCase(scope, context)
            }

        }
    }
}
