/*
 * Builds one dependency per call for a Koin scope, choosing the builder from the integer given at
 * construction. Each index from 0 to 28 maps to a fixed branch, and every other value, negative
 * ones included, falls through to the last builder. Some branches construct objects inline from
 * dependencies looked up with scope.get; the others hand both the scope and the call parameters to
 * an external provider function. Because an instance is itself a (Scope, ParametersHolder) -> Any?
 * function, it can stand where Koin expects a definition, and the caller must cast the untyped
 * result to the type registered for that index.
 */
package app.di.definitions

import android.content.Context
import com.draremex.passforcare.data.datasources.AppLogger
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.CommunicationsReadDataSource
import com.draremex.passforcare.data.datasources.ConsoleLogger
import com.draremex.passforcare.data.datasources.CrashLogger
import com.draremex.passforcare.data.datasources.CrashlyticsLogger
import com.draremex.passforcare.data.datasources.DatabaseQuery
import com.draremex.passforcare.data.datasources.DatabaseQueryExecutor
import com.draremex.passforcare.data.datasources.ExpiryTracker
import com.draremex.passforcare.data.datasources.FileDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.data.datasources.SharedPreferencesCacheStore
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.isReleaseBuild
import com.draremex.passforcare.data.repositories.DeviceTimeRepository
import com.draremex.passforcare.data.repositories.PinAuthenticationRepositoryImpl
import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passforcare.data.repositories.RepositoryPpeStock
import com.draremex.passforcare.data.repositories.VisitRepositoryImpl
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.diagnostic.ShowQRScannerDebugUseCase
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCase
import com.draremex.passsystem.clean.data.di.createCarePlanDataUrlToFileNameMapper
import com.draremex.passsystem.clean.data.di.createCustomerStatusTypeConverter
import com.draremex.passsystem.clean.data.di.createObservationTaskDocumentTemplateResultMapper
import com.draremex.passsystem.clean.data.di.createTaskEntityToTaskModelMapperClean
import com.draremex.passsystem.clean.di.provideGetOpenPassEnabledUseCase
import com.draremex.passsystem.clean.di.provideOfflineCpmDataInfoRepository
import com.draremex.passsystem.clean.di.providePpeStockMapper
import com.draremex.passsystem.clean.di.provideStorageDependency24
import com.draremex.passsystem.clean.di.provideStorageDependency25
import com.draremex.passsystem.clean.di.provideStorageDependency26
import com.draremex.passsystem.clean.di.provideStorageDependency27
import com.draremex.passsystem.clean.di.provideUseCase29
import com.draremex.passsystem.clean.di.resolveDataSourceTempBooking
import com.draremex.passsystem.clean.di.resolveLocationClient
import com.draremex.passsystem.clean.di.resolvePermissionService
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.domain.tasks.StopwatchFactory
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.RepositoryTagHolder
import com.draremex.passsystem.ui.utils.DateFormatter
import com.draremex.passsystem.ui.utils.DateHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds one of several dependencies, chosen by [index].
 */
class SingleDefinitionDispatcher(private val index: Int) : (Scope, ParametersHolder) -> Any? {
    /**
     * Each constructor argument is resolved from the scope at call time, so a missing definition
     * for any requested type surfaces here as a Koin resolution exception, not at registration.
     * The parameters are used only by the branches that delegate to provider functions; the inline
     * constructor branches ignore them.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return when (index) {
            // Indices 0 to 3 and 19 to 28 delegate entirely, so their result type and construction
            // rules come from those functions.
            0 -> createTaskEntityToTaskModelMapperClean(scope, parameters)
            1 -> createObservationTaskDocumentTemplateResultMapper(scope, parameters)
            2 -> createCustomerStatusTypeConverter(scope, parameters)
            3 -> createCarePlanDataUrlToFileNameMapper(scope, parameters)
            4 -> {
                // The list starts with CrashlyticsLogger then CrashLogger in a fixed order, and
                // adding the console logger creates a new read-only list instead of mutating this
                // one, which is why the variable is a var. A release build gives RepositoryLogger
                // two loggers; any other build gives three, with the console logger last.
                var loggers: List<AppLogger> = listOf(scope.get<CrashlyticsLogger>(), scope.get<CrashLogger>())
                // Console logging is only added outside release builds
                if (!isReleaseBuild()) {
                    loggers = loggers + scope.get<ConsoleLogger>()
                }
                RepositoryLogger(loggers)
            }
            5 -> PinAuthenticationRepositoryImpl(scope.get<SecuredData>())
            6 -> VisitRepositoryImpl(
                scope.get<IDataSourceDatabaseTask>(),
                scope.get<DatabaseQuery>(),
                scope.get<DatabaseQueryExecutor>(),
                scope.get<CommunicationsReadDataSource>()
            )
            7 -> {
                val expiryTracker = scope.get<ExpiryTracker>()
                // androidContext() works only when Koin was started with an Android context and
                // throws otherwise, so this branch and branches 8 and 11 all depend on that setup.
                DeviceTimeRepository(expiryTracker, scope.androidContext())
            }
            8 -> {
                val context = scope.androidContext()
                FileUtils(context, scope.get<IBase64Converter>())
            }
            9 -> RepositoryPpeStock(scope.get<NetworkApi>(), scope.get<NetQueueDataSource>())
            10 -> BookingDataSource(scope.get<DaoProvider>())
            11 -> {
                // The fixed name and private mode tie this store to one app-private preferences
                // file. Android returns the same SharedPreferences object for the same name within
                // a process, so any other code reading this data must use the identical name.
                val sharedPreferences = scope.androidContext()
                    .getSharedPreferences("dataSourcePreferences", Context.MODE_PRIVATE)
                SharedPreferencesCacheStore(sharedPreferences)
            }
            12 -> FileDataSource(scope.get<DataSourceFileManagerApi>())
            13 -> VisitDataSource(scope.get<DaoProvider>())
            // Branches 14 to 16 request repositories by their interface types. Each one therefore
            // gets whatever implementation is bound to that interface in the scope, not a specific
            // class built elsewhere in this when.
            14 -> ShowQRScannerDebugUseCase(
                scope.get<LocalUserRepositoryInterface>(),
                scope.get<VisitRepository>(),
                scope.get<LoggerRepository>()
            )
            15 -> GetBiometricsState(
                scope.get<BiometricsRepository>(),
                scope.get<LocalUserRepositoryInterface>(),
                scope.get<VisitRepository>()
            )
            16 -> GetMediaPlayerContentUseCase(
                scope.get<VisitRepository>(),
                scope.get<SyncItemRepository>(),
                scope.get<TaskRepository>(),
                scope.get<SyncRepository>(),
                scope.get<LoggerRepository>()
            )
            // DateFormatter is passed as a value, so it names an object declaration or a companion
            // object. No scope lookup happens, and the helper always receives that same instance.
            17 -> DateHelper(DateFormatter)
            // Each call builds a new CreateTimerForVisit; whether callers share it depends only on
            // how this dispatcher is registered.
            18 -> CreateTimerForVisit(scope.get<RepositoryTagHolder>(), scope.get<StopwatchFactory>())
            19 -> resolveDataSourceTempBooking(scope, parameters)
            20 -> resolvePermissionService(scope, parameters)
            21 -> resolveLocationClient(scope, parameters)
            22 -> providePpeStockMapper(scope, parameters)
            23 -> provideOfflineCpmDataInfoRepository(scope, parameters)
            24 -> provideStorageDependency24(scope, parameters)
            25 -> provideStorageDependency25(scope, parameters)
            26 -> provideStorageDependency26(scope, parameters)
            27 -> provideStorageDependency27(scope, parameters)
            // Index 28 is the last listed case, so 29 and every index not listed here reach
            // provideUseCase29 through the else branch.
            28 -> provideGetOpenPassEnabledUseCase(scope, parameters)
            else -> provideUseCase29(scope, parameters)
        }
    }
}
