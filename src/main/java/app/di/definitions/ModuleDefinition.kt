/*
 * Builds every dependency of the app's Koin graph through one function object, where each
 * registration holds a ModuleDefinition with its own fixed index. When Koin resolves a type, it
 * calls invoke with the resolving Scope and the injection parameters. Each branch either
 * constructs a class directly, pulling every constructor argument from the scope by type, or hands
 * both values to a Scope extension builder. No state is shared between calls beyond the fixed
 * index.
 */
package app.di.definitions

import app.information.TaskCompletionState
import app.intercom.IntercomServiceImpl
import com.draremex.passforcare.data.datasources.ConsoleLogger
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DataSourceQueue
import com.draremex.passforcare.data.datasources.DatabaseEntityDataSource
import com.draremex.passforcare.data.datasources.PpeStockDatabaseSource
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManager
import com.draremex.passforcare.data.datasources.workManager.WorkManagerQueue
import com.draremex.passforcare.data.repositories.CommunicationRepository
import com.draremex.passforcare.data.repositories.LocalFileRepository
import com.draremex.passforcare.data.repositories.analytics.AnalyticsRepository
import com.draremex.passforcare.domain.usecases.account.GetAccountDetailsUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsUseCase
import com.draremex.passsystem.clean.data.di.createBaseRetriableTaskMapper
import com.draremex.passsystem.clean.data.di.createErrorResponseMapper
import com.draremex.passsystem.clean.data.di.createLocalDocumentRepository
import com.draremex.passsystem.clean.data.di.createSyncV3Api
import com.draremex.passsystem.clean.di.getCareworkerUseCase
import com.draremex.passsystem.clean.di.getObservationUseCase
import com.draremex.passsystem.clean.di.provideAnalyticServiceMapper
import com.draremex.passsystem.clean.di.provideHttpLoggingInterceptor
import com.draremex.passsystem.clean.di.provideStorageDataSource
import com.draremex.passsystem.clean.di.provideStorageHelper
import com.draremex.passsystem.clean.di.provideStorageRepository
import com.draremex.passsystem.clean.di.provideTempObservationTaskUseCase
import com.draremex.passsystem.clean.di.provideUploadFileRepository
import com.draremex.passsystem.clean.di.resolveDmdRepository
import com.draremex.passsystem.clean.di.resolveFileHelperWrapper
import com.draremex.passsystem.ui.screens.task.TaskJourney
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition body; the index selects which dependency gets built.
internal class ModuleDefinition(private val definitionIndex: Int) :
    (Scope, ParametersHolder) -> Any? {
    /**
     * The index is matched on every call. Indexes 0 to 28 have their own branch, and any other
     * value, negative ones included, falls to the observation use case. Because the result is
     * Any?, an index that does not match the registered type fails only when the returned object
     * is cast.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? = when (definitionIndex) {
        // The extension builders here and in branches 19 to 28 receive p2, so injection-time
        // parameters reach them unchanged.
        0 -> p1.createSyncV3Api(p2)
        1 -> p1.createErrorResponseMapper(p2)
        2 -> p1.createBaseRetriableTaskMapper(p2)
        3 -> p1.createLocalDocumentRepository(p2)
        // androidContext() needs the Android context supplied when Koin was started, and
        // resolution throws without it. Each p1.get() looks up its argument by the declared
        // parameter type, so every one must be registered in a loaded module or the build fails at
        // this call.
        4 -> AnalyticsRepository(
            appContext = p1.androidContext(),
            analyticEventDao = p1.get(),
        )

        5 -> CommunicationRepository(
            networkApi = p1.get(),
            db = p1.get(),
            app = p1.get(),
        )

        6 -> LocalFileRepository(
            localFileDao = p1.get(),
            fileManager = p1.get(),
        )

        // The context comes from a plain get(), which resolves a Context by type like any other
        // dependency.
        7 -> WorkManagerQueue(
            context = p1.get(),
        )

        8 -> PpeStockDatabaseSource(
            moduleDao = p1.get(),
        )

        9 -> DataSourceQueue(
            api = p1.get(),
            backend = p1.get(),
            appDao = p1.get(),
            taskDao = p1.get(),
            doseDao = p1.get(),
            mediumLevelDao = p1.get(),
            userDao = p1.get(),
            context = p1.androidContext(),
            codedItemDao = p1.get(),
        )

        10 -> ConsoleLogger(
            database = p1.get(),
        )

        11 -> DataSourceFileManager(
            appContext = p1.get(),
            appDao = p1.get(),
            encryptionKeyStore = p1.get(),
            pathResolver = p1.get(),
            statFsProvider = p1.get(),
        )

        12 -> DatabaseEntityDataSource(
            db = p1.get(),
        )

        13 -> DataSourceBackend(
            db = p1.get(),
            appDao = p1.get(),
            userDao = p1.get(),
            taskDao = p1.get(),
        )

        14 -> GetAccountDetailsUseCase(
            api = p1.get(),
            loggerRepository = p1.get(),
            userDao = p1.get(),
            settings = p1.get(),
        )

        15 -> IntercomServiceImpl(
            context = p1.androidContext(),
        )

        16 -> GetTaskRecordsUseCase(
            analyticsRepository = p1.get(),
            faultsProcessor = p1.get(),
            preferences = p1.get(),
        )

        // The controller is not resolved from the scope but taken as the first injection
        // parameter, so callers must pass it, for example via parametersOf(controller). With no
        // parameters, component1() fails.
        17 -> TaskCompletionState(
            taskCompletionStateController = p2.component1(),
        )

        // Seven collaborators are resolved from the same scope on each invocation, and whether
        // they are shared instances depends on how each is registered.
        18 -> TaskJourney(
            stateMapper = p1.get(),
            taskSyncTimerSource = p1.get(),
            taskInformationUseCases = p1.get(),
            visitCompletionChecker = p1.get(),
            taskKoinComponent = p1.get(),
            getTaskRecordsLastCompletedUseCase = p1.get(),
            isVisitEnabledUseCase = p1.get(),
        )

        19 -> p1.resolveFileHelperWrapper(p2)
        20 -> p1.resolveDmdRepository(p2)
        21 -> p1.provideHttpLoggingInterceptor(p2)
        22 -> p1.provideUploadFileRepository(p2)
        23 -> p1.provideAnalyticServiceMapper(p2)
        24 -> p1.provideStorageDataSource(p2)
        25 -> p1.provideStorageRepository(p2)
        26 -> p1.provideStorageHelper(p2)
        27 -> p1.provideTempObservationTaskUseCase(p2)
        28 -> p1.getCareworkerUseCase(p2)
        else -> p1.getObservationUseCase(p2)
    }
}
