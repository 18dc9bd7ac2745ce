/*
 * Builds service-layer objects for Koin by index: each instance is a two-argument function whose
 * fixed index selects the object to construct. Every call first casts its arguments to a Scope and
 * a ParametersHolder. The branch for the stored index then resolves its dependencies with
 * scope.get and constructs the object, or forwards both values to an imported factory. One branch
 * reads a TaskCompletionStateControllerParams from the holder and mixes it with scope
 * dependencies. The index field is the only state and never changes.
 */
package app.di.definitions

import com.draremex.passforcare.data.datasources.BookingFilter
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.DataSourceDatabaseDocumentTemplate
import com.draremex.passforcare.data.datasources.DataSourceDiagnostics
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.ItemDao
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.data.datasources.TaskDao
import com.draremex.passforcare.data.datasources.dataStore.DataStorePreferencesRuntime
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.network.GzipDecompressor
import com.draremex.passforcare.data.repositories.CarePlanRepositoryImpl
import com.draremex.passforcare.data.repositories.RepositoryAnalytics
import com.draremex.passforcare.data.repositories.RepositoryEncryptedUserAccount
import com.draremex.passforcare.data.repositories.TaskRepositoryImpl
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.account.UseCaseSetUpAccount
import com.draremex.passforcare.domain.usecases.intercom.IntercomLogoutWithoutLogging
import com.draremex.passforcare.domain.usecases.nfc.VerifyNFCMatchUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskReasonCodesUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolderB
import com.draremex.passsystem.clean.data.di.createLocalCommunicationRepository
import com.draremex.passsystem.clean.data.di.createTaskResultToDomainMapper
import com.draremex.passsystem.clean.data.di.createTaskTypeStringToPostEntityTypeMapper
import com.draremex.passsystem.clean.di.getCustomerUseCase
import com.draremex.passsystem.clean.di.getSyncCareWorkerUseCase
import com.draremex.passsystem.clean.di.getSyncCustomersUseCase
import com.draremex.passsystem.clean.di.provideDocumentStorage
import com.draremex.passsystem.clean.di.provideFileCacheDataSource
import com.draremex.passsystem.clean.di.provideFileStorageDataSource
import com.draremex.passsystem.clean.di.provideGetCustomerUseCase
import com.draremex.passsystem.clean.di.provideGetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.di.provideLocalTaskRepository
import com.draremex.passsystem.clean.di.provideTaskFilterDataRepository
import com.draremex.passsystem.clean.di.resolveFileHelper
import com.draremex.passsystem.clean.di.resolveSyncService
import com.draremex.passsystem.ui.screens.task.TaskCompletionChecks
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateControllerParams
import com.draremex.passsystem.ui.screens.task.TaskUpdater
import com.draremex.passsystem.ui.state.OnlineCheck
import com.draremex.passsystem.ui.utils.DateFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Koin definition body; [index] selects which definition is built from the scope and parameters.
 */
class ServiceDefinitions(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Unlike branches that never read the holder, every index here still requires both arguments
     * to be of the right types, because the casts run before the switch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Casting a null or non-Scope first value throws here, before any branch runs.
        val scope = first as Scope
        val holder = second as ParametersHolder
        return when (index) {
            // Indices 0 to 2 pass the scope and holder to external mapper and repository
            // factories.
            0 -> createTaskTypeStringToPostEntityTypeMapper(scope, holder)
            1 -> createTaskResultToDomainMapper(scope, holder)
            2 -> createLocalCommunicationRepository(scope, holder)
            // ProcessRepository is served by the RepositoryAnalytics instance itself. The cast
            // throws a ClassCastException if that type does not implement the interface.
            3 -> scope.get<RepositoryAnalytics>() as ProcessRepository
            4 -> {
                val securedData = scope.get<SecuredData>()
                // The encrypted account repository is built on the secured data source alone.
                RepositoryEncryptedUserAccount(securedData)
            }
            5 -> {
                val networkApi = scope.get<NetworkApi>()
                val netQueueDataSource = scope.get<NetQueueDataSource>()
                val carePlanDataSource = scope.get<CarePlanDataSource>()
                // The care plan repository combines the network API, the network queue source and
                // the local care plan source, passed in the order they were resolved.
                CarePlanRepositoryImpl(networkApi, netQueueDataSource, carePlanDataSource)
            }
            6 -> {
                val taskDao = scope.get<TaskDao>()
                // The task repository wraps the task DAO resolved from the scope.
                TaskRepositoryImpl(taskDao)
            }
            7 -> {
                val daoProvider = scope.get<DaoProvider>()
                // The booking filter reads through the DaoProvider.
                BookingFilter(daoProvider)
            }
            8 -> {
                val daoProvider = scope.get<DaoProvider>()
                // ItemDao also depends only on the DaoProvider.
                ItemDao(daoProvider)
            }
            9 -> {
                val daoProvider = scope.get<DaoProvider>()
                val fileStorage = scope.get<FileStorageDataSource>()
                // The document template source uses both the database provider and file storage.
                DataSourceDatabaseDocumentTemplate(daoProvider, fileStorage)
            }
            // The runtime preferences store takes only the application context.
            10 -> DataStorePreferencesRuntime(scope.androidContext())
            11 -> {
                val daoProvider = scope.get<DaoProvider>()
                val logger = scope.get<LoggerRepository>()
                DataSourceDiagnostics(daoProvider, logger)
            }
            // The decompressor has no dependencies, so each build yields a plain new object.
            12 -> GzipDecompressor()
            13 -> {
                val logger = scope.get<LoggerRepository>()
                val processRepository = scope.get<ProcessRepository>()
                val intercomRepository = scope.get<IntercomRepository>()
                // Logger, process repository and Intercom repository are passed in the same order
                // they are resolved.
                IntercomLogoutWithoutLogging(logger, processRepository, intercomRepository)
            }
            14 -> {
                val customerRepository = scope.get<CustomerRepository>()
                val logger = scope.get<LoggerRepository>()
                // NFC match verification is built from the customer repository and the logger.
                VerifyNFCMatchUseCase(customerRepository, logger)
            }
            15 -> {
                val logger = scope.get<LoggerRepository>()
                val processRepository = scope.get<ProcessRepository>()
                val userAccountRepository = scope.get<UserAccountRepository>()
                // The logger is fetched first but passed last, matching the UseCaseSetUpAccount
                // constructor order.
                UseCaseSetUpAccount(processRepository, userAccountRepository, logger)
            }
            16 -> {
                val visitRepository = scope.get<VisitRepository>()
                // The visit repository holder wraps the resolved VisitRepository.
                VisitRepositoryHolderB(visitRepository)
            }
            17 -> {
                // The params must be supplied by the caller through the holder and are looked up
                // by class. If they are absent, a DefinitionParameterException names the missing
                // type's full class name instead of returning a null controller.
                val params = holder.getOrNull<TaskCompletionStateControllerParams>(
                    TaskCompletionStateControllerParams::class
                ) ?: throw DefinitionParameterException(
                    "No value found for type '" + TaskCompletionStateControllerParams::class.getFullName() + "'"
                )
                val taskRepository = scope.get<TaskRepository>()
                val getTaskReasonCodesUseCase = scope.get<GetTaskReasonCodesUseCase>()
                val taskUpdater = scope.get<TaskUpdater>()
                val dateFormatter = scope.get<DateFormatter>()
                val visitRepositoryHolderB = scope.get<VisitRepositoryHolderB>()
                val onlineCheck = scope.get<OnlineCheck>()
                // The completion checks object is constructed directly on every build rather than
                // resolved from the scope.
                val taskCompletionChecks = TaskCompletionChecks()
                // Only the task state controller and the adhoc flag come from the caller; all
                // other collaborators come from the scope.
                val taskStateController = params.taskStateController
                val isAdhoc = params.isAdhoc
                // The argument order differs from the resolution order above: the caller-supplied
                // controller goes first and the adhoc flag goes last.
                TaskCompletionStateController(
                    taskStateController,
                    taskRepository,
                    getTaskReasonCodesUseCase,
                    taskUpdater,
                    dateFormatter,
                    visitRepositoryHolderB,
                    onlineCheck,
                    taskCompletionChecks,
                    isAdhoc,
                )
            }
            // Indices 18 to 28 delegate to imported resolver and provider functions with the same
            // scope and holder.
            18 -> resolveFileHelper(scope, holder)
            19 -> resolveSyncService(scope, holder)
            20 -> provideLocalTaskRepository(scope, holder)
            21 -> provideTaskFilterDataRepository(scope, holder)
            22 -> provideFileStorageDataSource(scope, holder)
            23 -> provideFileCacheDataSource(scope, holder)
            24 -> provideDocumentStorage(scope, holder)
            25 -> getCustomerUseCase(scope, holder)
            26 -> getSyncCustomersUseCase(scope, holder)
            27 -> getSyncCareWorkerUseCase(scope, holder)
            // Index 28 is the last named case. Any other value, including negative indices, falls
            // through to the first-action-after-login flag provider.
            28 -> provideGetCustomerUseCase(scope, holder)
            else -> provideGetFirstActionAfterLoginFlagUseCase(scope, holder)
        }
    }
}
