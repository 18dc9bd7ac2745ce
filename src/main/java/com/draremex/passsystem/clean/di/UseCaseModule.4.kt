package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchDiagnosticUseCase
import com.draremex.passforcare.domain.usecases.office.ChangeOfficeUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.GetOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.gpConnect.StartGPConnectUseCase
import com.draremex.passsystem.clean.domain.usecase.marChart.StartMarChartUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOpenPassEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.settings.CanReadGPConnectUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGPConnectPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetDoneTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLocalTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetRemoteTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTaskRecordsListItemsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.LoadTaskDetailsToBottomDialogUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UseCaseSaveTaskNotes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions: private factory functions that build use cases from the module's dependencies,
// covering task, settings, office and GP Connect items.
private fun provideLoadTaskDetailsToBottomDialogUseCase(scope: Scope, parameters: ParametersHolder): LoadTaskDetailsToBottomDialogUseCase {
    // Each scope.get() resolves by the declared type of the constructor parameter, so the argument
    // names are only there for reading. Every such type needs its own definition in the Koin
    // graph, or resolution fails at runtime when this use case is first requested. None of these
    // factories except the barcode one read the parameters.
    return LoadTaskDetailsToBottomDialogUseCase(
        getCompletedTaskDetailUseCase = scope.get(),
        localTaskRepository = scope.get(),
        tempTasksRepository = scope.get(),
        logger = scope.get(),
        taskCache = scope.get(),
        processRepository = scope.get(),
    )
}

private fun provideUseCaseSaveTaskNotes(scope: Scope, parameters: ParametersHolder): UseCaseSaveTaskNotes {
    return UseCaseSaveTaskNotes(
        taskRepository = scope.get(),
        localTaskRepository = scope.get(),
        localUserRepository = scope.get(),
        loggerRepository = scope.get(),
        processRepository = scope.get(),
    )
}

private fun provideStoreCarePlanAndPostToWorkManagerUseCase(scope: Scope, parameters: ParametersHolder): StoreCarePlanAndPostToWorkManagerUseCase {
    return StoreCarePlanAndPostToWorkManagerUseCase(
        localCarePlanRepository = scope.get(),
        carePlanRepository = scope.get(),
        localUserRepository = scope.get(),
    )
}

// The callback is passed in as the first definition parameter.
private fun provideVerifyBarcodeMatchDiagnosticUseCase(scope: Scope, parameters: ParametersHolder): VerifyBarcodeMatchDiagnosticUseCase {
    // Koin casts parameter 0 to the onSuccess type. A caller that passes no parameters, or a value
    // of another type, fails when this definition is resolved rather than at compile time.
    return VerifyBarcodeMatchDiagnosticUseCase(
        onSuccess = parameters.get(0),
        logger = scope.get(),
    )
}

private fun provideGetGPConnectPermissionUseCase(scope: Scope, parameters: ParametersHolder): GetGPConnectPermissionUseCase {
    return GetGPConnectPermissionUseCase(
        permissionsRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideCanReadGPConnectUseCase(scope: Scope, parameters: ParametersHolder): CanReadGPConnectUseCase {
    // The permission use case is resolved through the scope rather than built here. It therefore
    // needs a registered definition, such as the one provideGetGPConnectPermissionUseCase builds,
    // or this factory cannot be resolved.
    return CanReadGPConnectUseCase(
        getGPConnectPermissionUseCase = scope.get(),
        logger = scope.get(),
    )
}

private fun provideStartGPConnectUseCase(scope: Scope, parameters: ParametersHolder): StartGPConnectUseCase {
    // This uses the same three collaborators as StartMarChartUseCase, but each is resolved
    // separately from the scope.
    return StartGPConnectUseCase(
        networkEnvironment = scope.get(),
        localUserRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideStartMarChartUseCase(scope: Scope, parameters: ParametersHolder): StartMarChartUseCase {
    return StartMarChartUseCase(
        networkEnvironment = scope.get(),
        localUserRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetOfficeUseCase(scope: Scope, parameters: ParametersHolder): GetOfficeUseCase {
    return GetOfficeUseCase(
        localOfficeRepository = scope.get(),
        loggerRepository = scope.get(),
    )
}

private fun provideChangeOfficeUseCase(scope: Scope, parameters: ParametersHolder): ChangeOfficeUseCase {
    return ChangeOfficeUseCase(
        sessionRunner = scope.get(),
        localOfficeRepository = scope.get(),
        taskRepository = scope.get(),
    )
}

private fun provideGetOfficeBidUseCase(scope: Scope, parameters: ParametersHolder): GetOfficeBidUseCase {
    return GetOfficeBidUseCase(
        localUserRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetOpenPassEnabledUseCase(scope: Scope, parameters: ParametersHolder): GetOpenPassEnabledUseCase {
    return GetOpenPassEnabledUseCase(
        localSettingsRepository = scope.get(),
    )
}

private fun provideGetVisitsDisplayedUserCase(scope: Scope, parameters: ParametersHolder): GetVisitsDisplayedUserCase {
    return GetVisitsDisplayedUserCase(
        localSettingsRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetOfflineCpmDataUseCase(scope: Scope, parameters: ParametersHolder): GetOfflineCpmDataUseCase {
    // Gson is taken from the scope rather than created here, so a Gson definition must be present
    // in the graph.
    return GetOfflineCpmDataUseCase(
        localUserRepositoryInterface = scope.get(),
        customerRepository = scope.get(),
        localCarePlanRepositoryInterface = scope.get(),
        dmdRepositoryInterface = scope.get(),
        offlineCpmDataInfoRepositoryInterface = scope.get(),
        logger = scope.get(),
        gson = scope.get(),
    )
}

private fun provideGetSettingsUseCase(scope: Scope, parameters: ParametersHolder): GetSettingsUseCase {
    return GetSettingsUseCase(
        localSettingsRepositoryInterface = scope.get(),
    )
}

private fun provideGetUserSettingsUseCase(scope: Scope, parameters: ParametersHolder): GetUserSettingsUseCase {
    // This takes the same six repositories as SetUserSettingsUseCase. The two factories are wired
    // separately, so a constructor change in one must be mirrored here by hand.
    return GetUserSettingsUseCase(
        localSettingsRepositoryInterface = scope.get(),
        localOfficeRepositoryInterface = scope.get(),
        localUserRepositoryInterface = scope.get(),
        customisedTermsRepositoryInterface = scope.get(),
        permissionsRepository = scope.get(),
        offlineCpmDataInfoRepositoryInterface = scope.get(),
    )
}

private fun provideSetUserSettingsUseCase(scope: Scope, parameters: ParametersHolder): SetUserSettingsUseCase {
    // This takes the same dependency set as GetUserSettingsUseCase, and each factory is updated
    // independently.
    return SetUserSettingsUseCase(
        localSettingsRepositoryInterface = scope.get(),
        localOfficeRepositoryInterface = scope.get(),
        localUserRepositoryInterface = scope.get(),
        customisedTermsRepositoryInterface = scope.get(),
        permissionsRepository = scope.get(),
        offlineCpmDataInfoRepositoryInterface = scope.get(),
    )
}

private fun provideGetLocalTaskDetailRecordsUseCase(scope: Scope, parameters: ParametersHolder): GetLocalTaskDetailRecordsUseCase {
    return GetLocalTaskDetailRecordsUseCase(
        localTaskRepository = scope.get(),
        baseTaskMapper = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetDoneTasksForCustomerUseCase(scope: Scope, parameters: ParametersHolder): GetDoneTasksForCustomerUseCase {
    return GetDoneTasksForCustomerUseCase(
        taskRepository = scope.get(),
        localOfficeRepositoryInterface = scope.get(),
        tasksAdapterUtil = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetRemoteTaskDetailRecordsUseCase(scope: Scope, parameters: ParametersHolder): GetRemoteTaskDetailRecordsUseCase {
    return GetRemoteTaskDetailRecordsUseCase(
        taskRepository = scope.get(),
        localOfficeRepositoryInterface = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetTaskRecordsListItemsUseCase(scope: Scope, parameters: ParametersHolder): GetTaskRecordsListItemsUseCase {
    // The remote and local task detail record use cases also come from the scope. This factory
    // therefore depends on those definitions being registered alongside its other collaborators.
    return GetTaskRecordsListItemsUseCase(
        remoteTaskDetailRecordsUseCase = scope.get(),
        localTaskDetailRecordsUseCase = scope.get(),
        tasksAdapterUtil = scope.get(),
        taskEntityToTaskCompletedMapper = scope.get(),
        addTempTasksUseCase = scope.get(),
        taskSyncUseCase = scope.get(),
        getRetriedTasksUseCase = scope.get(),
        taskEntity2RetryTaskMapper = scope.get(),
        localTaskRepository = scope.get(),
        logger = scope.get(),
    )
}
