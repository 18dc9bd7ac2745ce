package com.draremex.passsystem.clean.di

import app.domain.mfa.SessionRunner
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchDiagnosticUseCase
import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryHolder
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerDetailsUseCase
import com.draremex.passforcare.domain.usecases.network.RemoveLegacyNetworkCacheUseCase
import com.draremex.passforcare.domain.usecases.nfc.AssignNfcTagUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passforcare.domain.usecases.permission.GetOfficePpePermissionUseCase
import com.draremex.passforcare.domain.usecases.permission.GetUserPpePermissionUseCase
import com.draremex.passforcare.domain.usecases.ppe.GetRemotePpeStockLevelsV2UseCase
import com.draremex.passforcare.domain.usecases.ppe.PpeStockLevelsV2Holder
import com.draremex.passforcare.domain.usecases.recordbreak.CanRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.RecordBreakUseCase
import com.draremex.passforcare.domain.usecases.requestQueue.RequestQueueDoctorUseCase
import com.draremex.passforcare.domain.usecases.task.CreateAdhocTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.TempObservationTaskSourceUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitsForCustomerUseCase
import com.draremex.passsystem.clean.data.mapper.ppe.PpeResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.usecase.IsTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SendFirstAfterLoginAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.selectAction.SendTaskSelectionUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetStartedBookingUseCaseWithCustomer
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCareWorkerLastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCwLimitUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.GetOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.DisableOfflineLoginUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserFullDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerListFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetFilteredCustomersCountUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetSyncCustomerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.customer.GetTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetUserImageUrlUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetCommunicationsFilter
import com.draremex.passsystem.clean.domain.usecase.customer.UpdateCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetCustomerLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.diagnostics.ReadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentTypesUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveRemoteDocumentImageUrlLocallyUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentImageUploadTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.gpConnect.StartGPConnectUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetEmployeeListPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.CanReadGPConnectUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGPConnectPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildCustomerDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV1UseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFilteredTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFormattedLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AddTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastTaskUpdateUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetRemoteTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetRetriedTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.LoadTaskDetailsToBottomDialogUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TasksRefreshUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UseCaseSaveTaskNotes
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressInfoUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitLocationUseCase
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping.DocumentListItemToDocumentParamsMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.DetailsListItemsToCustomerEditModelMapper
import com.draremex.passsystem.clean.presentation.ui.documents.mapping.DocumentTemplateEntityToCreateDocumentItemModelMapper
import com.draremex.passsystem.shared.auth.login.InitV2SessionOnlineUseCase
import org.koin.dsl.module

// Koin definitions for the app's use cases and mappers.
val useCaseModule = module {
    // Every definition here is a factory, so Koin builds a new instance on each injection and
    // keeps no reference to it. Nothing registered in this module carries state from one consumer
    // to another.
    factory { LoadTaskDetailsToBottomDialogUseCase(get()) }

    factory { UseCaseSaveTaskNotes(get()) }

    // Each bare get() takes its type from the constructor parameter it fills, not from its place
    // in this list. Two parameters of the same type resolve to the same definition. A parameter
    // type with no definition in any loaded module fails when this factory first runs, not when
    // the module loads.
    factory {
        SendTaskSelectionUseCase(
          get(),
          get()
        )
    }

    factory { GetOfflineCpmDataUseCase(get()) }

    factory {
        SendFirstAfterLoginAnalyticsUseCase(
          get(),
          get()
        )
    }

    factory { GetSyncCustomerUseCaseThrottled(get()) }

    factory { DetailsListItemsToCustomerEditModelMapper() }

    factory { DocumentTemplateEntityToCreateDocumentItemModelMapper() }

    factory { DocumentListItemToDocumentParamsMapper() }

    factory { GetUserFullDisplayNameUseCase(get()) }

    factory { GetUserImageUrlUseCase(get()) }

    factory { GetLastTaskUpdateUseCase(get()) }

    factory { BuildCustomerDisplayNameUseCase() }

    factory { BuildDisplayNameV1UseCase() }

    factory { GetCustomerLastSyncTime(get()) }

    factory { UpdateCustomerUseCase(get()) }

    factory { ReadFileUseCase() }

    factory { GetFilteredTasksUseCase(get()) }

    factory {
        GetTasksForCustomerUseCase(
          get(),
          get()
        )
    }

    factory { UpdateVisitLocationUseCase(get()) }

    factory {
        GetVisitInProgressInfoUseCase(
          get(),
          get()
        )
    }

    factory {
        IsTaskCompletedUseCase(
          get(),
          get(),
          get()
        )
    }

    factory {
        GetFormDataUseCase(
          get(),
          get(),
          get()
        )
    }

    factory {
        GetCurrentDocumentOrCreateNew(
          get(),
          get(),
          get()
        )
    }

    factory {
        GetCustomerDocumentTypesUseCase(
          get(),
          get()
        )
    }

    factory { GetUserUuidUseCase(get()) }

    factory { GetEmployeeListPermissionUseCase(get()) }

    factory {
        GetOfficePpePermissionUseCase(
          get(),
          get()
        )
    }

    factory { GetUserPpePermissionUseCase(get()) }

    factory { DisableOfflineLoginUseCase(get()) }

    factory { GetIsManagerUseCase(get()) }

    factory { GetDocumentImageUploadTrackerUseCase(get()) }

    factory { GetLastTaskSyncTime(get()) }

    factory { GetFormattedLastTaskSyncTime(get()) }

    // Each injection receives its own SessionRunner, so anything it holds lives only as long as
    // the object it was injected into.
    factory { SessionRunner(get()) }

    factory { VerifyBarcodeMatchDiagnosticUseCase() }

    factory {
        GetGPConnectPermissionUseCase(
          get(),
          get()
        )
    }

    factory { CanReadGPConnectUseCase(get(), get()) }

    factory {
        StartGPConnectUseCase(
          get(),
          get()
        )
    }

    factory { GetOfficeUseCase(get(), get()) }

    // The first eight arguments are resolved by type alone. The last one passes AppCoroutineScope
    // as a qualifier, so Koin looks for the definition registered under that qualifier, not the
    // unqualified one for the parameter type. Removing the qualifier changes which instance is
    // supplied, or fails resolution if no unqualified definition exists.
    factory {
        GetSettingsUseCase(
          get(),
          get(),
          get(),
          get(),
          get(),
          get(),
          get(),
          get(),
          get(AppCoroutineScope)
        )
    }

    factory {
        GetUserSettingsUseCase(
          get(),
          get(),
          get()
        )
    }

    factory { GetRemoteTaskDetailRecordsUseCase(get()) }

    factory { GetRetriedTasksUseCase(get()) }

    factory {
        AdHocTasksUseCase(
          get(),
          get(),
          get(),
          get()
        )
    }

    factory { AddTempTasksUseCase(get()) }

    factory { ClearTempTasksUseCase(get()) }

    factory {
        TasksRefreshUseCase(
          get(),
          get()
        )
    }

    factory { SetCommunicationsFilter(get(), get()) }

    factory { GetCustomerListFiltersUseCase(get(), get()) }

    factory {
        GetFilteredCustomersCountUseCase(
          get(),
          get()
        )
    }

    // Because this is a factory, every class that injects the holder gets a separate instance.
    // Values put into one holder are not visible through another.
    factory { PpeStockLevelsV2Holder() }

    factory { GetRemotePpeStockLevelsV2UseCase(get()) }

    // Both dependencies are resolved per call, so each mapper instance is built with whatever
    // those definitions yield at injection time.
    factory { PpeResultDataToDomainMapper(get(), get()) }

    factory { GetCwLimitUseCase(get(), get()) }

    factory { UpdateAdHocTaskResultUseCase(get()) }

    factory { GetCurrentUserDisplayNameUseCase(get()) }

    factory { GetCurrentUserPhotoKeyUseCase(get()) }

    // This uses the same qualified lookup as GetSettingsUseCase, applied to the first argument.
    // The remaining three arguments are resolved by type.
    factory {
        InitV2SessionOnlineUseCase(
          get(AppCoroutineScope),
          get(),
          get(),
          get()
        )
    }

    factory {
        AssignNfcTagUseCase(
          get(),
          get(),
          get()
        )
    }

    factory { SaveRemoteDocumentImageUrlLocallyUseCase(get()) }

    factory { GetObservationV2ContentUseCase(get()) }

    factory {
        GetStartedBookingUseCaseWithCustomer(
          get(),
          get(),
          get(),
          get(),
          get()
        )
    }

    factory { CreateAdhocTaskInformationUseCase(get()) }

    factory { SubmitTaskUseCase(get()) }

    // This is a new holder per injection, like PpeStockLevelsV2Holder, so its contents are never
    // shared between the classes that receive it.
    factory { CareworkerRepositoryHolder() }

    factory { GetCareWorkerLastSyncTimeUseCase(get()) }

    factory { GetVisitTasksForCustomerUseCase(get()) }

    factory { GetVisitsForCustomerUseCase(get()) }

    factory { ClearTempObservationTasksUseCase(get()) }

    factory {
        TempObservationTaskSourceUseCase(
          get(),
          get(),
          get(),
          get()
        )
    }

    // Six arguments are resolved by type. A definition must exist for each of the constructor's
    // parameter types, or building this use case throws when it is first requested.
    factory {
        GetCustomerDetailsUseCase(
          get(),
          get(),
          get(),
          get(),
          get(),
          get()
        )
    }

    factory { UpdateCareworkerPhotoUseCase(get(), get()) }

    factory { RemoveLegacyNetworkCacheUseCase() }

    factory { RecordBreakUseCase(get()) }

    factory { CanRecordBreakUseCase(get()) }

    factory { RequestQueueDoctorUseCase() }
}
