package com.draremex.passsystem.clean.di

import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.data.SpecificTaskJsonMapper
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.TaskSyncHandler
import com.draremex.passforcare.domain.repositories.TokenRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.task.CreateAdhocTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.GetAllTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskReasonCodesUseCase
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.task.TaskQueryUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.TempObservationTaskSourceUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitTaskUseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.AndroidPermissionsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.booking.CanNavigateAwayUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetStartedBookingUseCaseWithCustomer
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetSyncCareWorkerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.customer.GetSyncCustomerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageOfflineUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveRemoteDocumentImageUrlLocallyUseCase
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkerDataFetchThrottler
import com.draremex.passsystem.clean.domain.utils.throttle.CustomerDataFetchThrottler
import com.draremex.passsystem.datasources.DataSourceTempBooking
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCase
import com.draremex.passsystem.ui.screens.task.RepositoryTagHolder
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definitions for the Koin `single` entries that build the document, observation,
// booking, permission, task and visit use cases from the current scope.
private fun Scope.provideObservationImageUseCase(
    parameters: ParametersHolder
): GetObservationImageUseCase {
    // Only wraps GetDocumentImageUseCase, so whatever that provider builds decides how observation
    // images are read.
    return GetObservationImageUseCase(get<GetDocumentImageUseCase>())
}

private fun Scope.provideSaveDocumentImageUseCase(
    parameters: ParametersHolder
): SaveDocumentImageUseCase {
    // SaveDocumentImageOfflineUseCase is resolved from the scope, not built inline, so its own
    // provider must be registered. Koin resolves it when this provider runs, not when the module
    // is declared, so the order of these functions does not matter, but a missing definition only
    // throws at first resolution.
    return SaveDocumentImageUseCase(
        get<LocalUserRepositoryInterface>(),
        get<ImageRepository2>(),
        get<Logger>(),
        get<FileUtils>(),
        get<SaveDocumentImageOfflineUseCase>()
    )
}

private fun Scope.provideSaveDocumentImageOfflineUseCase(
    parameters: ParametersHolder
): SaveDocumentImageOfflineUseCase {
    return SaveDocumentImageOfflineUseCase(get<LoggerRepository>(), get<LocalDocumentRepositoryInterface>())
}

private fun Scope.provideSaveRemoteDocumentImageUrlLocallyUseCase(
    parameters: ParametersHolder
): SaveRemoteDocumentImageUrlLocallyUseCase {
    // Also depends on SaveDocumentImageOfflineUseCase, like the document and observation image
    // savers; whether they share one instance depends on how that provider is registered.
    return SaveRemoteDocumentImageUrlLocallyUseCase(
        get<SaveDocumentImageOfflineUseCase>(),
        get<TokenRepository>(),
        get<ImageRepository2>()
    )
}

private fun Scope.provideSaveObservationImageUseCase(
    parameters: ParametersHolder
): SaveObservationImageUseCase {
    return SaveObservationImageUseCase(get<Logger>(), get<FileUtils>(), get<SaveDocumentImageOfflineUseCase>())
}

private fun Scope.provideSaveDocumentUseCase(
    parameters: ParametersHolder
): SaveDocumentUseCase {
    return SaveDocumentUseCase(
        get<LocalUserRepositoryInterface>(),
        get<LocalDocumentRepositoryInterface>(),
        get<DocumentRepository>(),
        get<TokenRepository>()
    )
}

private fun Scope.provideGetObservationV2ContentUseCase(
    parameters: ParametersHolder
): GetObservationV2ContentUseCase {
    return GetObservationV2ContentUseCase(
        get<LocalUserRepositoryInterface>(),
        get<GetDocumentWebViewUseCase>(),
        get<NetworkEnvironment>(),
        get<Gson>(),
        get<GetWritableObservationTemplateUseCase>(),
        get<LocalDocumentTemplateRepositoryInterface>(),
        get<Logger>(),
        get<FileStorageDataSource>()
    )
}

private fun Scope.provideGetCompletedObservationV2ContentUseCase(
    parameters: ParametersHolder
): GetCompletedObservationV2ContentUseCase {

    // Takes the same arguments, in the same order, as GetObservationV2ContentUseCase.
    return GetCompletedObservationV2ContentUseCase(
        get<LocalUserRepositoryInterface>(),
        get<GetDocumentWebViewUseCase>(),
        get<NetworkEnvironment>(),
        get<Gson>(),
        get<GetWritableObservationTemplateUseCase>(),
        get<LocalDocumentTemplateRepositoryInterface>(),
        get<Logger>(),
        get<FileStorageDataSource>()
    )
}

private fun Scope.provideGetDocumentV2ContentUseCase(
    parameters: ParametersHolder
): GetDocumentV2ContentUseCase {
    // Same dependencies as the two observation content providers, plus
    // LocalDocumentRepositoryInterface in the fifth slot, so the argument lists are not
    // interchangeable.
    return GetDocumentV2ContentUseCase(
        get<LocalUserRepositoryInterface>(),
        get<GetDocumentWebViewUseCase>(),
        get<NetworkEnvironment>(),
        get<Gson>(),
        get<LocalDocumentRepositoryInterface>(),
        get<GetWritableObservationTemplateUseCase>(),
        get<LocalDocumentTemplateRepositoryInterface>(),
        get<Logger>(),
        get<FileStorageDataSource>()
    )
}

private fun Scope.provideGetStartedBookingUseCaseWithCustomer(
    parameters: ParametersHolder
): GetStartedBookingUseCaseWithCustomer {
    return GetStartedBookingUseCaseWithCustomer(get<DataSourceTempBooking>(), get<LocalCustomerRepositoryInterface>())
}

private fun Scope.provideGetSyncCustomerUseCaseThrottled(
    parameters: ParametersHolder
): GetSyncCustomerUseCaseThrottled {
    // The throttler comes from the scope; if it is registered once, every instance of this use
    // case shares its throttling state.
    return GetSyncCustomerUseCaseThrottled(get<CustomerRepository>(), get<CustomerDataFetchThrottler>())
}

private fun Scope.provideCanNavigateAwayUseCase(
    parameters: ParametersHolder
): CanNavigateAwayUseCase {
    return CanNavigateAwayUseCase(get<DataSourceTempBooking>(), get<LocalTaskRepositoryInterface>())
}

private fun Scope.provideSetAndroidPermissionRequestUseCase(
    parameters: ParametersHolder
): SetAndroidPermissionRequestUseCase {
    return SetAndroidPermissionRequestUseCase(get<AndroidPermissionsRepositoryInterface>())
}

/**
 * Setter and checker resolve the same AndroidPermissionsRepositoryInterface type; a request
 * recorded through one is visible to the other only if that binding yields a shared instance.
 */
private fun Scope.provideCheckAndroidPermissionRequestUseCase(
    parameters: ParametersHolder
): CheckAndroidPermissionRequestUseCase {
    return CheckAndroidPermissionRequestUseCase(get<AndroidPermissionsRepositoryInterface>())
}

private fun Scope.provideGetAllTaskInformationUseCase(
    parameters: ParametersHolder
): GetAllTaskInformationUseCase {
    return GetAllTaskInformationUseCase(
        get<TaskRepository>(),
        get<TokenRepository>(),
        get<CarePlanRepository>()
    )
}

private fun Scope.provideGetTaskReasonCodesUseCase(
    parameters: ParametersHolder
): GetTaskReasonCodesUseCase {
    // The repositories are fetched into locals in one order but passed in the other: sync items
    // first, then the local user. Keep that constructor order if these lines are rearranged.
    val localUserRepository = get<LocalUserRepositoryInterface>()
    val syncItemRepository = get<SyncItemRepository>()
      return GetTaskReasonCodesUseCase(syncItemRepository, localUserRepository)
}

private fun Scope.provideCreateAdhocTaskInformationUseCase(
    parameters: ParametersHolder
): CreateAdhocTaskInformationUseCase {
    // SpecificTaskJsonMapper is constructed here rather than resolved with get, so every call
    // creates its own mapper instead of sharing one from the scope. Gson and the mapper fill
    // separate positional slots and must keep their places.
    return CreateAdhocTaskInformationUseCase(
        get<TokenRepository>(),
        get<LocalUserRepositoryInterface>(),
        get<CustomerRepository>(),
        get<AdhocTaskRepository>(),
        SpecificTaskJsonMapper(),
        get<TaskSyncHandler>(),
        get<Gson>(),
        get<TempObservationTaskSourceUseCase>(),
        get<DeleteTempObservationAdhocTasksUseCase>()
    )
}

private fun Scope.provideSubmitTaskUseCase(
    parameters: ParametersHolder
): SubmitTaskUseCase {
    return SubmitTaskUseCase(
        get<LocalUserRepositoryInterface>(),
        get<TaskRepository>(),
        get<VisitRepository>(),
        get<ImageRepository2>()
    )
}

private fun Scope.provideTaskQueryUseCase(
    parameters: ParametersHolder
): TaskQueryUseCase {
    return TaskQueryUseCase(get<TaskRepository>())
}

private fun Scope.provideVisitTaskUseCase(parameters: ParametersHolder): VisitTaskUseCase {
    return VisitTaskUseCase(get<TaskRepository>())
}

private fun Scope.provideIsVisitsEnabledUseCase(
    parameters: ParametersHolder
): IsVisitsEnabledUseCase {
    // As in the reason-codes provider, the sync item repository goes to the constructor before the
    // local user repository, the reverse of the order they are fetched in.
    val localUserRepository = get<LocalUserRepositoryInterface>()
    val syncItemRepository = get<SyncItemRepository>()
    return IsVisitsEnabledUseCase(syncItemRepository, localUserRepository)
}


private fun Scope.provideGetSyncCareWorkerUseCaseThrottled(
    parameters: ParametersHolder
): GetSyncCareWorkerUseCaseThrottled {
    // Same pattern as the customer sync: the care-worker details use case is paired with a
    // separately resolved throttler, so sharing of throttle state follows that throttler's
    // registration.
    return GetSyncCareWorkerUseCaseThrottled(get<GetCareworkerDetailsUseCase>(), get<CareWorkerDataFetchThrottler>())
}


private fun Scope.provideRepositoryTagHolder(
    parameters: ParametersHolder
): RepositoryTagHolder {
    return RepositoryTagHolder(get<VisitRepository>())
}
