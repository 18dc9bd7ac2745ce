/*
 * Builds one object graph entry per instance: the integer given at construction fixes, for the
 * life of the object, which use case or view model every call returns. Because the class
 * implements the function type (Scope, ParametersHolder) -> Any, an instance can be passed
 * wherever Koin expects a definition lambda. At resolution time, Koin calls invoke with the
 * current scope and the parameters supplied by the caller. Most branches hand both arguments to a
 * top-level factory function. The rest construct the object in place, pulling dependencies from
 * the scope by type and, in the final branch, reading caller parameters by position.
 */
package app.di.definitions2

import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.sync.OwnerTemplatesSync
import com.draremex.passforcare.data.sync.TaskSync
import com.draremex.passforcare.data.sync.UpdateVisitInProgressBasedOnLatestTaskStatuses
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetDoneTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetStartingVisitDetailsUseCase
import com.draremex.passforcare.domain.usecases.weltaLia.LoadWeltaLiaInfoUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase
import com.draremex.passsystem.clean.di.createAuthWebViewViewModel
import com.draremex.passsystem.clean.di.createCustomerVisitsViewModel
import com.draremex.passsystem.clean.di.createGPConnectDialogViewModel
import com.draremex.passsystem.clean.di.createMUSTViewModel
import com.draremex.passsystem.clean.di.createOfficeSelectionViewModelLambda
import com.draremex.passsystem.clean.di.createTasksFiltersViewModel
import com.draremex.passsystem.clean.di.createVisitUseCase
import com.draremex.passsystem.clean.di.getDoneTasksForCustomerUseCase
import com.draremex.passsystem.clean.di.getPpeSuppliesV2LastSyncTimeUseCase
import com.draremex.passsystem.clean.di.getPpeUseCase
import com.draremex.passsystem.clean.di.getSaveUserConfigUseCase
import com.draremex.passsystem.clean.di.getSendTaskCompletedUseCase
import com.draremex.passsystem.clean.di.getTaskRecordUseCase
import com.draremex.passsystem.clean.di.provideAllTasksCountUseCase
import com.draremex.passsystem.clean.di.provideGetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.di.provideSetBirthdayFilter
import com.draremex.passsystem.clean.di.providePostMedicalHistoryUseCase
import com.draremex.passsystem.clean.di.provideSyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.di.provideUseCaseA3
import com.draremex.passsystem.clean.di.provideUseCaseI1
import com.draremex.passsystem.clean.di.provideUseCaseU
import com.draremex.passsystem.clean.domain.di.provideSyncDomainE
import com.draremex.passsystem.clean.domain.di.provideSyncDomainG
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaIdentitiesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition whose produced instance is chosen by caseIndex.
class KoinModuleDispatcher(
    private val caseIndex: Int
) : (Scope, ParametersHolder) -> Any {
    /**
     * These suppressions keep static analysis quiet about the long, many-branched when expression.
     * UNCHECKED_CAST is needed because positional reads such as p2[0] return a generic value whose
     * type is only inferred from the constructor parameter it is passed to.
     */
    @Suppress(
        "MaxLineLength",
        "LongMethod",
        "CyclomaticComplexMethod",
        "UNCHECKED_CAST"
    )
    /**
     * The when is evaluated on every call, so each invocation builds a new object; any caching is
     * left to how Koin registered the definition. Any index outside 0..26, including negative
     * ones, falls through to the else branch. That branch builds an MfaIdentitiesViewModel from
     * caller parameters 0 to 3 (user, type, navController, onDismiss), so callers must pass at
     * least four parameters in exactly that order. Only mfaConfirmationUseCase comes from the
     * scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (caseIndex) {
        // Indices 0 to 22 forward the scope and parameters unchanged. The chosen factory function
        // decides which dependencies and parameters it reads, so the correct index depends on the
        // order in which definitions were registered.
        0 -> getPpeSuppliesV2LastSyncTimeUseCase(p1, p2)
        1 -> provideAllTasksCountUseCase(p1, p2)
        2 -> provideUseCaseU(p1, p2)
        3 -> getDoneTasksForCustomerUseCase(p1, p2)
        4 -> provideUseCaseA3(p1, p2)
        5 -> getSendTaskCompletedUseCase(p1, p2)
        6 -> provideSyncOfflineCpmDataUseCase(p1, p2)
        7 -> provideSetBirthdayFilter(p1, p2)
        8 -> getPpeUseCase(p1, p2)
        9 -> providePostMedicalHistoryUseCase(p1, p2)
        10 -> getSaveUserConfigUseCase(p1, p2)
        11 -> provideGetCompletedObservationV2ContentUseCase(p1, p2)
        12 -> getTaskRecordUseCase(p1, p2)
        13 -> provideUseCaseI1(p1, p2)
        14 -> createTasksFiltersViewModel(p1, p2)
        15 -> createCustomerVisitsViewModel(p1, p2)
        16 -> createMUSTViewModel(p1, p2)
        17 -> createGPConnectDialogViewModel(p1, p2)
        18 -> createAuthWebViewViewModel(p1, p2)
        19 -> createVisitUseCase(p1, p2)
        20 -> createOfficeSelectionViewModelLambda(p1, p2)
        21 -> provideSyncDomainG(p1, p2)
        22 -> provideSyncDomainE(p1, p2)
        // Index 23 uses no caller parameters. All six constructor arguments are resolved from p1
        // by type, so each of those types must already be registered in, or visible from, this
        // scope, or resolution fails here.
        23 -> GetStartingVisitDetailsUseCase(
            localUserRepository = p1.get<LocalUserRepositoryInterface>(),
            taskRepository = p1.get<TaskRepository>(),
            syncRepository = p1.get<SyncRepository>(),
            loggerRepository = p1.get<LoggerRepository>(),
            visitRepository = p1.get<VisitRepository>(),
            syncItemRepository = p1.get<SyncItemRepository>()
        )

        // Index 24 also ignores p2 and resolves its five dependencies by type from the scope. The
        // named arguments receive whatever instance the scope holds for each listed type.
        24 -> LoadWeltaLiaInfoUseCase(
            localUserRepository = p1.get<LocalUserRepositoryInterface>(),
            syncItemRepository = p1.get<SyncItemRepository>(),
            customerRepository = p1.get<CustomerRepository>(),
            cacheRepository = p1.get<LoggerRepository>(),
            serverMessageRepository = p1.get<ImageRepository2>()
        )

        // Index 25 builds TaskSync, and the OwnerTemplatesSync inside it, directly instead of
        // resolving them. Each call therefore creates fresh instances of both, while their own
        // dependencies still come from the scope. TaskRepository, SyncStatusStore and
        // LoggerRepository are each looked up more than once in this branch. Whether those lookups
        // return the same object depends on how those types are registered.
        25 -> RepeatingPartialTaskSyncUseCase(
            taskSync = TaskSync(
                localUserRepository = p1.get<LocalUserRepositoryInterface>(),
                ownerTemplatesSync = OwnerTemplatesSync(
                    localUserRepository = p1.get<LocalUserRepositoryInterface>(),
                    documentDataSource = p1.get<DocumentDataSource>(),
                    documentRepository = p1.get<DocumentRepository>(),
                    loggerRepository = p1.get<LoggerRepository>()
                ),
                taskRepository = p1.get<TaskRepository>(),
                loggerRepository = p1.get<LoggerRepository>(),
                dataSourceDiagnostics = p1.get<IDataSourceDiagnostics>(),
                customerRepository = p1.get<CustomerRepository>(),
                processRepository = p1.get<ProcessRepository>(),
                syncStatusStore = p1.get<SyncStatusStore>(),
                updateVisitInProgress = p1.get<UpdateVisitInProgressBasedOnLatestTaskStatuses>()
            ),
            taskRepository = p1.get<TaskRepository>(),
            syncStatusStore = p1.get<SyncStatusStore>(),
            sessionStateManager = p1.get<SessionStateManager>()
        )

        // Index 26 constructs the use case from four scope-resolved dependencies and reads no
        // caller parameters.
        26 -> GetDoneTasksForCustomerUseCase(
            taskRepository = p1.get<TaskRepository>(),
            tempTasksRepository = p1.get<TempTasksRepositoryInterface>(),
            localUserRepository = p1.get<LocalUserRepositoryInterface>(),
            loggerRepository = p1.get<LoggerRepository>()
        )

        else -> MfaIdentitiesViewModel(
            user = p2[0],
            type = p2[1],
            navController = p2[2],
            mfaConfirmationUseCase = p1.get<RequestMfaConfirmationUseCase>(),
            onDismiss = p2[3]
        )
    }
}
