package com.draremex.passsystem.clean.di

import app.domain.mfa.SessionRunner
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.SessionTimeoutValueUseCase
import com.draremex.passforcare.domain.usecases.account.GetAccountDetailsUseCase
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.analytics.AnalyticsUseCase
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomOpenHelpCenterUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.office.ChangeOfficeUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passforcare.domain.usecases.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationSetPin
import com.draremex.passforcare.domain.usecases.recordbreak.CanRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.RecordBreakUseCase
import com.draremex.passforcare.domain.usecases.weltaLia.ManageTagOutRemindersUseCase
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUseCase
import com.draremex.passforcare.domain.usecases.visit.GetUnscheduledStartingVisitDetailsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitsForCustomerUseCase
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.syncv2.ChangeTemporaryPasswordUseCase
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidgetSharedViewModel
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager.CustomerCardMenuViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsViewModel
import com.draremex.passsystem.shared.modules.permissions.PermissionViewModel
import com.draremex.passsystem.ui.screens.account.AccountCareworkerViewModel
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.account.OfficeDetailsViewModel
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationViewModel
import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import com.draremex.passsystem.ui.screens.office.OfficeSelectionViewModel
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import com.draremex.passsystem.ui.screens.visit.VisitInformationMapper
import com.draremex.passsystem.ui.screens.visit.list.VisitListArgs
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import com.draremex.passsystem.ui.state.OnlineCheck
import com.draremex.passsystem.ui.utils.DateFormatter
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parametersHolder is accepted only to match the (Scope, ParametersHolder) shape shared by
 * every factory in this file. RecordBreakViewModel reads nothing from it, so caller parameters are
 * ignored.
 */
private val createRecordBreakViewModelLambda: (Scope, ParametersHolder) -> RecordBreakViewModel =
    { scope, parametersHolder ->
        RecordBreakViewModel(
            recordBreakUseCase = scope.get<RecordBreakUseCase>(),
            canRecordBreakUseCase = scope.get<CanRecordBreakUseCase>()
        )
    }

/**
 * This factory takes no runtime arguments. Any parameters a caller passes are ignored, and the
 * single use case always comes from the scope.
 */
private val createTemporallyPasswordViewModelLambda: (Scope, ParametersHolder) -> TemporallyPasswordViewModel =
    { scope, parametersHolder ->
        TemporallyPasswordViewModel(
            changeTemporaryPasswordUseCase = scope.get<ChangeTemporaryPasswordUseCase>()
        )
    }

/**
 * Caller parameters are unused here. The view model's only dependency is resolved from the scope
 * on each call.
 */
private val createCustomerCardMenuViewModelLambda: (Scope, ParametersHolder) -> CustomerCardMenuViewModel =
    { scope, parametersHolder ->
        CustomerCardMenuViewModel(
            getUnReadCommunicationUseCase = scope.get<GetUnReadCommunicationsUseCase>()
        )
    }

/**
 * Only the first parameter is read, and it must be a VisitListArgs. A missing or differently typed
 * first parameter fails creation rather than defaulting. Only its customerId reaches the view
 * model. VisitInformationMapper is built here instead of resolved, so each view model gets its own
 * mapper. LocalUserRepositoryInterface is resolved twice, once for each of the mapper's repository
 * arguments, and DateFormatter is resolved twice as well. Whether these resolutions return the
 * same instance depends on how they are registered in the scope.
 */
private val createVisitListViewModelLambda: (Scope, ParametersHolder) -> VisitListViewModel =
    { scope, parametersHolder ->
        val args: VisitListArgs = parametersHolder.elementAt<VisitListArgs>(0, VisitListArgs::class)
        VisitListViewModel(
            args.customerId,
            getVisitTasksForCustomerUseCase = scope.get<GetVisitTasksForCustomerUseCase>(),
            getVisitsForCustomerUseCase = scope.get<GetVisitsForCustomerUseCase>(),
            visitInformationMapper = VisitInformationMapper(
                dateFormatter = scope.get<DateFormatter>(),
                localUserRepository = scope.get<LocalUserRepositoryInterface>(),
                getVisitResultUseCase = scope.get<GetVisitResultUseCase>(),
                getCareWorkerPhotoUseCase = scope.get<GetCareworkerPhotoUseCase>(),
                localUserRepositoryInterface = scope.get<LocalUserRepositoryInterface>()
            ),
            dateFormatter = scope.get<DateFormatter>(),
            repeatingPartialTaskSyncUseCase = scope.get<RepeatingPartialTaskSyncUseCase>(),
            taskSyncUseCase = scope.get<TaskUseCase>(),
            loggerRepository = scope.get<LoggerRepository>()
        )
    }

/**
 * Parameters are ignored, and all six repositories are resolved from the scope on each call.
 */
private val createGetUnscheduledStartingVisitDetailsUseCaseLambda:
    (Scope, ParametersHolder) -> GetUnscheduledStartingVisitDetailsUseCase = { scope, _ ->
    GetUnscheduledStartingVisitDetailsUseCase(
        syncRepository = scope.get<SyncRepository>(),
        taskRepository = scope.get<TaskRepository>(),
        loggerRepository = scope.get<LoggerRepository>(),
        visitRepository = scope.get<VisitRepository>(),
        syncItemRepository = scope.get<SyncItemRepository>(),
        localUserRepository = scope.get<LocalUserRepositoryInterface>()
    )
}

/**
 * This factory is reached through provideAnalyticsUseCase. It resolves ProcessRepository from the
 * scope and ignores any parameters.
 */
private val createAnalyticsUseCaseLambda: (Scope, ParametersHolder) -> AnalyticsUseCase = { scope, _ ->
    AnalyticsUseCase(
        processRepository = scope.get<ProcessRepository>()
    )
}

/**
 * Parameters are ignored. Both dependencies come from the scope.
 */
private val createBiometricsVerificationViewModelLambda:
    (Scope, ParametersHolder) -> BiometricsVerificationViewModel = { scope, _ ->
    BiometricsVerificationViewModel(
        loggerRepository = scope.get<LoggerRepository>(),
        processRepository = scope.get<ProcessRepository>()
    )
}

/**
 * Parameters are ignored, and the four dependencies are resolved from the scope on every
 * invocation.
 */
private val createSessionTimeoutValueUseCaseLambda:
    (Scope, ParametersHolder) -> SessionTimeoutValueUseCase = { scope, _ ->
    SessionTimeoutValueUseCase(
        syncItemRepository = scope.get<SyncItemRepository>(),
        localUserRepository = scope.get<LocalUserRepositoryInterface>(),
        visitRepository = scope.get<VisitRepository>(),
        loggerRepository = scope.get<LoggerRepository>()
    )
}

/**
 * Only the two repositories from the scope are used. Any caller parameters are dropped.
 */
private val createManageTagOutRemindersUseCaseLambda:
    (Scope, ParametersHolder) -> ManageTagOutRemindersUseCase = { scope, _ ->
    ManageTagOutRemindersUseCase(
        visitRepository = scope.get<VisitRepository>(),
        syncItemRepository = scope.get<SyncItemRepository>()
    )
}

/**
 * careWorkerId is taken from positional parameter 0 as a String. A caller that passes arguments in
 * another order, or passes none, fails here. It does not fall back to any default id.
 */
private val createCareworkerDetailsViewModelLambda:
    (Scope, ParametersHolder) -> CareworkerDetailsViewModel = { scope, parametersHolder ->
    CareworkerDetailsViewModel(
        careWorkerId = parametersHolder.get<String>(0),
        getCareworkerPhotoUseCase = scope.get<GetCareworkerPhotoUseCase>(),
        getCareworkerDetailsUseCase = scope.get<GetCareworkerDetailsUseCase>(),
        documentListItemMapper = scope.get<DocumentListItemMapper>(),
        updateCareworkerPhotoUseCase = scope.get<UpdateCareworkerPhotoUseCase>()
    )
}

/**
 * Every one of the sixteen dependencies comes from the scope, and none is read from parameters.
 * Adding a positional argument later would require reading it from parametersHolder explicitly.
 */
private val createAccountViewModelLambda: (Scope, ParametersHolder) -> AccountViewModel = { scope, _ ->
    AccountViewModel(
        getCareworkerPhotoUseCase = scope.get<GetCareworkerPhotoUseCase>(),
        getAccountDetailsUseCase = scope.get<GetAccountDetailsUseCase>(),
        getOfficeUseCase = scope.get<GetOfficeUseCase>(),
        getCurrentUserUseCase = scope.get<GetCurrentUserUseCase>(),
        getBiometricsState = scope.get<GetBiometricsState>(),
        setBiometricsPreferenceUseCase = scope.get<SetBiometricsPreferenceUseCase>(),
        pinAuthenticationIsEnabledUseCase = scope.get<PinAuthenticationIsEnabledUseCase>(),
        pinAuthenticationResetUseCase = scope.get<PinAuthenticationResetUseCase>(),
        localUserRepository = scope.get<LocalUserRepositoryInterface>(),
        sessionRunner = scope.get<SessionRunner>(),
        useCaseClearAccount = scope.get<UseCaseClearAccount>(),
        canSeePpeStockPermissionUseCase = scope.get<CanSeePpeStockPermissionUseCase>(),
        intercomLogoutUseCase = scope.get<UseCaseIntercomLogout>(),
        intercomOpenHelpCenterUseCase = scope.get<IntercomOpenHelpCenterUseCase>(),
        sendDiagnosticsUseCase = scope.get<SendDiagnosticsUseCase>(),
        updateCareworkerPhotoUseCase = scope.get<UpdateCareworkerPhotoUseCase>()
    )
}

/**
 * Both arguments are ignored, because this view model has no constructor dependencies. Each call
 * returns a new instance.
 */
private val createBodyMapsWidgetSharedViewModelLambda:
    (Scope, ParametersHolder) -> BodyMapsWidgetSharedViewModel = { _, _ ->
    BodyMapsWidgetSharedViewModel()
}

/**
 * Parameters are ignored. Both dependencies come from the scope.
 */
private val createPinConfirmViewModelLambda: (Scope, ParametersHolder) -> PinConfirmViewModel = { scope, _ ->
    PinConfirmViewModel(
        localUserRepositoryInterface = scope.get<LocalUserRepositoryInterface>(),
        pinAuthenticationSetPin = scope.get<UseCasePinAuthenticationSetPin>()
    )
}

/**
 * Parameters are ignored. Both use cases come from the scope.
 */
private val createOfficeDetailsViewModelLambda: (Scope, ParametersHolder) -> OfficeDetailsViewModel = { scope, _ ->
    OfficeDetailsViewModel(
        getOfficeUseCase = scope.get<GetOfficeUseCase>(),
        getCurrentUserUseCase = scope.get<GetCurrentUserUseCase>()
    )
}

/**
 * Parameters are ignored. Details and the document mapper are resolved from the scope.
 */
private val createAccountCareworkerViewModelLambda:
    (Scope, ParametersHolder) -> AccountCareworkerViewModel = { scope, _ ->
    AccountCareworkerViewModel(
        getCareworkerDetailsUseCase = scope.get<GetCareworkerDetailsUseCase>(),
        documentListItemMapper = scope.get<DocumentListItemMapper>()
    )
}

/**
 * autoLogin is positional parameter 0 and must be a Boolean. Callers have to pass it as the first
 * parameter, because nothing here supplies a default when it is absent.
 */
private val createOfficeSelectionViewModelLambda:
    (Scope, ParametersHolder) -> OfficeSelectionViewModel = { scope, parametersHolder ->
    OfficeSelectionViewModel(
        autoLogin = parametersHolder.get<Boolean>(0),
        getOfficeUseCase = scope.get<GetOfficeUseCase>(),
        getCurrentUserUseCase = scope.get<GetCurrentUserUseCase>(),
        localOfficeRepository = scope.get<LocalOfficeRepositoryInterface>(),
        localUserRepository = scope.get<LocalUserRepositoryInterface>(),
        changeOfficeUseCase = scope.get<ChangeOfficeUseCase>(),
        onlineCheck = scope.get<OnlineCheck>(),
        loggerRepository = scope.get<LoggerRepository>()
    )
}

/**
 * This forwards the receiver scope and the parameters untouched to createPermissionViewModel.
 */
fun Scope.providePermissionViewModel(parametersHolder: ParametersHolder): PermissionViewModel =
    createPermissionViewModel(this, parametersHolder)

/**
 * The scope and parameters are forwarded as received to
 * createWaterlowPressureUlcerAssessmentViewModel.
 */
fun Scope.provideWaterlowPressureUlcerAssessmentViewModel(
    parametersHolder: ParametersHolder
): WaterlowPressureUlcerAssessmentViewModel = createWaterlowPressureUlcerAssessmentViewModel(
    this,
    parametersHolder
)

/**
 * These Scope extensions expose the private lambdas. They pass the receiver scope and the caller's
 * parameters through unchanged, so dependencies are resolved from the same scope the definition
 * runs in.
 */
fun Scope.provideAnalyticsUseCase(parametersHolder: ParametersHolder): AnalyticsUseCase =
    createAnalyticsUseCaseLambda(
        this,
        parametersHolder
    )

/**
 * This delegates to the private lambda with this scope. Parameters are forwarded, although the
 * lambda does not read them.
 */
fun Scope.provideTemporallyPasswordViewModel(parametersHolder: ParametersHolder): TemporallyPasswordViewModel =
    createTemporallyPasswordViewModelLambda(
        this,
        parametersHolder
    )

/**
 * This passes this scope and the caller's parameters straight to
 * createTaskDetailCareRecordsViewModel.
 */
fun Scope.provideTaskDetailCareRecordsViewModel(
    parametersHolder: ParametersHolder
): TaskDetailCareRecordsViewModel = createTaskDetailCareRecordsViewModel(this, parametersHolder)

/**
 * This forwards the scope and parameters unchanged to createCustomersFiltersViewModel.
 */
fun Scope.provideCustomersFiltersViewModel(
    parametersHolder: ParametersHolder
): CustomersFiltersViewModel = createCustomersFiltersViewModel(
    this,
    parametersHolder
)

/**
 * The scope and parameters are forwarded as received to createAssignNfcTagViewModel.
 */
fun Scope.provideAssignNfcTagViewModel(
    parametersHolder: ParametersHolder
): AssignNfcTagViewModel = createAssignNfcTagViewModel(this, parametersHolder)

/**
 * This passes this scope and the parameters through to createCustomerDetailsFlows without changing
 * either.
 */
fun Scope.provideCustomerDetailsFlows(
    parametersHolder: ParametersHolder
): CustomerDetailsFlows = createCustomerDetailsFlows(this, parametersHolder)
