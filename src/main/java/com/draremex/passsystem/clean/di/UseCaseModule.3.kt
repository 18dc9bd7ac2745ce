package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.GetSyncStateUseCase
import com.draremex.passforcare.domain.usecases.barcodescanner.ParseBarcodeUseCase
import com.draremex.passforcare.domain.usecases.barcodescanner.ScanBarcodeUseCase
import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryHolder
import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryPair
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetUserInfoUseCase
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.communication.GetCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationReadUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerAboutMeUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerDetailsUseCase
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.customer.LocalUserRepositoryUseCase
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passforcare.domain.usecases.network.IsNetworkAvailableUseCase
import com.draremex.passforcare.domain.usecases.nfc.ReadNfcTagUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeDetailsUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passforcare.domain.usecases.permission.CheckPermissionUseCase
import com.draremex.passforcare.domain.usecases.permission.GetPermissionsUseCase
import com.draremex.passforcare.domain.usecases.permission.HasPermissionUseCase
import com.draremex.passforcare.domain.usecases.ppe.GetPpeResultUseCase
import com.draremex.passforcare.domain.usecases.ppe.GetPpeSuppliesUseCase
import com.draremex.passforcare.domain.usecases.ppe.SavePpeSuppliesUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.EndRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.StartRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.requestQueue.RequestQueueDoctorUseCase
import com.draremex.passforcare.domain.usecases.task.GetAllTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskDetailsUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskListUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskNotesUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskReasonCodesUseCase
import com.draremex.passforcare.domain.usecases.task.UpdateTaskUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.AddTempObservationTaskUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.GetTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.UpdateTempObservationTaskUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitsForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passsystem.clean.data.mapper.WebviewOptionsMapper
import com.draremex.passsystem.clean.data.mapper.ppe.PpeResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.usecase.DelayUseCase
import com.draremex.passsystem.clean.domain.usecase.IsTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.SendOpenPassConsentInviteUseCase
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.adhoc.GetAdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.SendObservationDisplayNameAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.GetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SendFirstAfterLoginAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.logEvent.SendEventAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.screenNav.SendScreenNavigationAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.selectAction.SendTaskSelectionUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.taskCompetion.SendTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.CanNavigateAwayUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetLastBookingSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetStartedBookingUseCaseWithCustomer
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCareWorkerLastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCwLimitUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetSyncCareWorkerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkersRoles
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.SetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.GetOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.DisableOfflineLoginUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserFullDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.HashInputAndCompareWithPasswordHashUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.ForceCustomerDetailsSyncAfterModsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerListFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetFilteredCustomersCountUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetPendingTasksIdsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetSyncCustomerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.customer.GetTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetUserImageUrlUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetBirthdayFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetCommunicationsFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetGroupedByLocationFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetStatusFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetTagFilter
import com.draremex.passsystem.clean.domain.usecase.customer.UpdateCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.communications.GetCustomerCommunicationsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.summary.SummaryPostUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetCustomerLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.customers.GetSyncCustomersUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.CustomisedTermsResponseToEntityMapper
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.diagnostics.ReadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.DownloadDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCaseImpl
import com.draremex.passsystem.clean.domain.usecase.documents.GetCreatableDocumentTemplates
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentTypesUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ContentUseCaseImpl
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ImageUploadTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetImageUrlsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationV2ContentUseCaseImpl
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageOfflineUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveRemoteDocumentImageUrlLocallyUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentImageUploadTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.MigrateDocumentV2ImageTrackerImagesUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormUseCase
import com.draremex.passsystem.clean.domain.usecase.gpConnect.StartGPConnectUseCase
import com.draremex.passsystem.clean.domain.usecase.marChart.StartMarChartUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.office.GetOpenPassEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetEmployeeListPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2LastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.HasPpeSuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.settings.CanReadGPConnectUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGPConnectPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGroupByLocationEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCaseImpl
import com.draremex.passsystem.clean.domain.usecase.storage.DeleteDbUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildCustomerDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV1UseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV2UseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.AllTasksCountUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFilteredTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFormattedLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.taskFilter.SetTaskListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.TaskEntityWithSurnameComparator
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AddTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateSupportVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateUnscheduledVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetCompletedTaskDetailUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetDoneTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastCompletedTaskTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastTaskUpdateUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLocalTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetRemoteTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetRetriedTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTaskRecordsListItemsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTempTaskByIdUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.LoadTaskDetailsToBottomDialogUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TasksRefreshUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.tasks.UseCaseSaveTaskNotes
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressInfoUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitTaskForBookingIdUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateUnscheduledVisitNotes
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitLocationUseCase
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping.DocumentListItemToDocumentParamsMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.CustomerEntityDomainMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.DetailsListItemsToCustomerEditModelMapper
import com.draremex.passsystem.clean.presentation.ui.documents.mapping.DocumentTemplateEntityToCreateDocumentItemModelMapper
import com.draremex.passsystem.clean.presentation.ui.forms.mappers.UniMapper
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCaseImpl
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCaseImpl
import com.draremex.passsystem.shared.auth.login.InitV2SessionOnlineUseCase
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import com.draremex.passsystem.ui.screens.task.TaskScreenStateUseCase
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import app.customer.form.CustomerFormBuilder
import org.koin.core.module.dsl.new
import org.koin.dsl.module
import app.domain.mfa.SessionRunner

/**
 * Koin resolves each definition lazily, on its first request, so the order of definitions here
 * does not matter. Every get() is matched by the declared type of the parameter it fills. If a
 * type has no definition in any loaded module, it fails when something first requests it, not when
 * this module loads.
 */
val useCaseModule = module {

        // new(::X) calls X's constructor and fills each parameter with get(). Adding a constructor
        // parameter therefore needs a definition for that parameter's type. A single definition
        // creates one instance per Koin container, and every requester shares it.
        single { new(::LoadTaskDetailsToBottomDialogUseCase) }
        single { new(::UseCaseSaveTaskNotes) }
        single { new(::GetCustomerUseCase) }
        single { new(::GetFirstActionAfterLoginFlagUseCase) }
        // Each positional get() takes its type from the constructor parameter in that position.
        // Reordering parameters of different types still resolves correctly.
        single { SetFirstActionAfterLoginFlagUseCase(get()) }
        single { new(::SendTaskSelectionUseCase) }

        single { new(::SendIncidentAnalyticsUseCase) }
        single { new(::SendObservationDisplayNameAnalyticsUseCase) }
        single { new(::SendTaskCompletedUseCase) }
        single { new(::SyncOfflineCpmDataUseCase) }
        single { new(::StoreCarePlanAndPostToWorkManagerUseCase) }
        single { new(::GetOfflineCpmDataUseCase) }
        single { new(::GetDocumentWebViewUseCase) }
        single { new(::RequestDmdDataUseCase) }
        single { new(::SendScreenNavigationAnalyticsUseCase) }
        single { new(::SendEventAnalyticsUseCase) }
        single { new(::SendFirstAfterLoginAnalyticsUseCase) }
        single { new(::GetSyncCustomerUseCaseThrottled) }
        single { new(::GetSyncCareWorkerUseCaseThrottled) }
        single { new(::GetSyncCustomersUseCaseThrottled) }
        single { new(::DetailsListItemsToCustomerEditModelMapper) }
        single { new(::CustomerEntityDomainMapper) }
        single { new(::CustomerFormBuilder) }
        single { new(::DocumentTemplateEntityToCreateDocumentItemModelMapper) }
        // The declared type is the class itself, so lookups by DocumentListItemMapper succeed.
        // This definition calls the no-argument constructor directly instead of going through
        // new().
        single<DocumentListItemMapper> { DocumentListItemMapper() }
        single { new(::DocumentListItemToDocumentParamsMapper) }

        // Named arguments show which dependency goes where, but the argument name does not choose
        // the definition; the parameter's declared type does. Renaming a constructor parameter
        // breaks this call at compile time.
        single<GetCareWorkersRoles> {
            GetCareWorkersRoles(
                repository = get(),
                authRepository = get(),
                getCurrentUserDisplayName = get(),
                getCurrentUserBid = get()
            )
        }

        single { new(::GetCurrentUserBid) }

        // There is one positional dependency, resolved by type like the new() definitions.
        single {
            GetUserDisplayNameUseCase(get())
        }

        single { new(::GetUserFullDisplayNameUseCase) }
        single { new(::GetImageUrlsUseCase) }

        single { new(::GetUserImageUrlUseCase) }

        single { new(::GetCareworkerListFilterUseCase) }
        single { new(::SetCareworkerListFilterUseCase) }

        single { new(::GetLastTaskUpdateUseCase) }
        // There are three positional dependencies, each resolved by the type of its parameter. The
        // count must match the constructor, or this does not compile.
        single { GetTask(get(), get(), get()) }
        single { new(::GetCustomer) }
        single { new(::BuildCustomerDisplayNameUseCase) }
        single { BuildDisplayNameV1UseCase(get(), get()) }
        single { new(::BuildDisplayNameV2UseCase) }
        single { new(::GetCustomerLastSyncTime) }
        single { new(::GetPpeSuppliesV2LastSyncTimeUseCase) }
        single { new(::GetOfficeLastSyncTime) }
        single { new(::UpdateCustomerUseCase) }

        // The getLocalTaskDetailRecordsUseCase argument is filled from the
        // GetLocalTaskDetailRecordsUseCase single only if that is its parameter type. Resolution
        // goes by type, never by argument name.
        single {
            GetSupportingDataUseCase(
                dataRepository = get(),
                getCurrentUserDisplayName = get(),
                getLocalTaskDetailRecordsUseCase = get()
            )
        }

        // factory builds a new instance on every get() or inject. No two callers share one, so any
        // state held in its fields lasts only as long as that caller's copy.
        factory {
            SendOpenPassConsentInviteUseCase(
                adHocRepository = get(),
                customerRepository = get()
            )
        }

        single { new(::GetCreatableDocumentTemplates) }
        single { new(::GetCustomisedTerms) }
        single { new(::CustomisedTermsResponseToEntityMapper) }
        single { new(::UploadFileUseCase) }
        single { new(::ReadFileUseCase) }
        single { new(::AllTasksCountUseCase) }

        // This definition and the next each pass one positional dependency, resolved by parameter
        // type.
        single { GetTaskFiltersUseCase(get()) }
        single { SetTaskListFilterUseCase(get()) }
        single { new(::GetFilteredTasksUseCase) }

        single { new(::GetTasksForCustomerUseCase) }
        single { new(::UpdateUnscheduledVisitNotes) }
        single { new(::UpdateVisitLocationUseCase) }
        single { new(::CreateUnscheduledVisitUseCase) }
        single { new(::CreateSupportVisitUseCase) }
        single { new(::GetVisitInProgressUseCase) }
        single { new(::GetVisitInProgressInfoUseCase) }

        // The context argument resolves only if a Context is registered in the Koin container.
        // Because this is a single, the instance keeps that context for as long as the container
        // lives.
        single {
            TasksAdapterUtil(
                context = get(),
                localUserRepositoryUseCase = get(),
                getLocalTaskDetailRecordsUseCase = get(),
                unscheduledGroupUseCase = get()
            )
        }

        single { new(::TaskEntityWithSurnameComparator) }

        single { new(::GetPendingTasksIdsUseCase) }
        single { new(::PostWaterlowFormAdHocUseCase) }
        single { new(::PostWaterlowFormUseCase) }
        single { new(::SendCompletedResidentialTask) }
        single { new(::UpdateCompletedTaskUseCase) }
        single { new(::IsTaskCompletedUseCase) }
        single { new(::GetFormDataUseCase) }
        single { new(::GetAdHocTaskFormDataUseCase) }

        // This depends on the TasksAdapterUtil single above, so every UniMapper request sees the
        // same TasksAdapterUtil instance.
        single {
            UniMapper(
                tasksAdapterUtil = get(),
                getTemplateUseCase = get(),
                getTemplateAndFieldsByIdUseCase = get()
            )
        }

        single { new(::GetCurrentDocumentOrCreateNew) }
        single { new(::GetCustomerDocumentsUseCase) }
        single { new(::GetCustomerDocumentTypesUseCase) }
        single { new(::GetWritableObservationTemplateUseCase) }
        single { new(::UpdateTaskUploadingState) }
        single { new(::GetCredentialsUseCase) }
        single { new(::GetUserNameUseCase) }
        single { new(::GetUserUuidUseCase) }
        single { new(::GetEmployeeListPermissionUseCase) }
        single { new(::GetPermissionsUseCase) }
        single { new(::HasPermissionUseCase) }
        single { new(::CheckPermissionUseCase) }
        single { new(::GetCareplanPermissionUseCase) }
        single { new(::WebviewOptionsMapper) }
        single { new(::DownloadDocumentUseCase) }
        single { new(::DisableOfflineLoginUseCase) }
        single { new(::HashInputAndCompareWithPasswordHashUseCase) }
        single { new(::GetIsManagerUseCase) }
        single { new(::GetDocumentImageUploadTrackerUseCase) }
        single { new(::GetDocumentV2ImageUploadTrackerUseCase) }
        single { new(::GetLastTaskSyncTime) }
        single { new(::GetFormattedLastTaskSyncTime) }
        single { new(::GetDocumentSignatureTrackerUseCase) }
        // SessionRunner is a single, so every class that requests it shares one instance.
        single { new(::SessionRunner) }
        single { new(::DeleteDbUseCase) }
        // Both barcode definitions are factories, so each injection site gets its own scanner and
        // parser. Nothing is carried between callers through these objects.
        factory { ScanBarcodeUseCase(get()) }
        factory { new(::ParseBarcodeUseCase) }
        single { new(::GetGPConnectPermissionUseCase) }
        single { new(::CanReadGPConnectUseCase) }
        single { new(::StartGPConnectUseCase) }
        single { new(::StartMarChartUseCase) }
        single { new(::GetOfficeUseCase) }
        single { new(::GetOfficeDetailsUseCase) }
        single { new(::GetOfficeBidUseCase) }
        // This and the next definition take one positional dependency each, resolved by type.
        single { GetOpenPassEnabledUseCase(get()) }
        single { GetVisitsDisplayedUserCase(get()) }
        single { new(::GetSettingsUseCase) }
        single { new(::GetUserSettingsUseCase) }
        // The definition is registered only under SetUserSettingsUseCase. A request for
        // SetUserSettingsUseCaseImpl by its concrete type finds no definition, so consumers must
        // declare the interface type.
        single<SetUserSettingsUseCase> { SetUserSettingsUseCaseImpl(get()) }

        single { new(::GetLocalTaskDetailRecordsUseCase) }
        single { new(::GetDoneTasksForCustomerUseCase) }
        single { new(::GetRemoteTaskDetailRecordsUseCase) }
        single { GetTaskRecordsListItemsUseCase(get(), get()) }
        single { new(::GetRetriedTasksUseCase) }
        single { new(::GetCompletedTaskDetailUseCase) }
        single { new(::GetGroupByLocationEnabledUseCase) }
        single { new(::AdHocTasksUseCase) }
        single { new(::GetAdHocTaskDetail) }
        single { new(::AdHocCustomerTasks) }
        single { new(::GetTempTaskByIdUseCase) }

        // The four dependencies are resolved by type when this single is first requested. After
        // that the same AddTempTasksUseCase and its dependencies are reused.
        single {
            AddTempTasksUseCase(
                tempTaskRepository = get(),
                appExecutors = get(),
                getTaskUseCase = get(),
                syncService = get()
            )
        }

        single {
            ClearTempTasksUseCase(
                tempTaskRepository = get()
            )
        }

        // There are three positional dependencies, resolved by the parameter types of the
        // TasksRefreshUseCase constructor.
        single { TasksRefreshUseCase(get(), get(), get()) }

        // The customer-list filter use cases are factories, so each injection site receives a
        // separate instance. Filter values that must be seen across screens cannot live in these
        // objects' own fields; they have to come through their injected dependencies.
        factory { new(::SetBirthdayFilter) }
        factory { new(::SetCommunicationsFilter) }
        factory { new(::SetStatusFilter) }
        // Each of the three get() calls is inferred from the matching constructor parameter's
        // type.
        factory { GetCustomerListFiltersUseCase(get(), get(), get()) }
        factory { new(::SetTagFilter) }
        // Like GetCustomerListFiltersUseCase, this is a factory with three type-resolved
        // positional dependencies.
        factory { GetFilteredCustomersCountUseCase(get(), get(), get()) }
        factory { new(::SetGroupedByLocationFilterUseCase) }

        single { new(::DelayUseCase) }
        single { new(::GetPpeSuppliesUseCase) }
        single { new(::HasPpeSuppliesV2UseCase) }
        single { new(::SavePpeSuppliesUseCase) }
        single { new(::GetPpeResultUseCase) }
        single { new(::PpeResultDataToDomainMapper) }
        single { new(::GetCwLimitUseCase) }
        single { new(::GetLastBookingSyncTimeUseCase) }
        single { new(::GetVisitTaskForBookingIdUseCase) }
        single { GetAdHocTasksUseCase(get()) }

        single {
            SummaryPostUseCase(
                customerRepository = get(),
                customerFormBuilder = get()
            )
        }

        single { new(::AdHocPostUseCase) }
        single { UpdateAdHocTaskResultUseCase(get()) }

        single {
            PostMedicalHistoryUseCase(
                medicalDataRepository = get(),
                getLocalFileBytes = get()
            )
        }

        single { new(::GetCustomerCommunicationsUseCase) }
        // This is a factory, unlike its neighbours here, so each requester gets a fresh
        // MarkCommunicationReadUseCase.
        factory { new(::MarkCommunicationReadUseCase) }
        single { new(::GetCommunicationsUseCase) }
        single { new(::GetCurrentUserDisplayNameUseCase) }
        single { new(::GetCurrentUserPhotoKeyUseCase) }
        single { new(::GetCareWorkerPhotoKeyUseCase) }
        single { new(::GetLastCompletedTaskTimeUseCase) }
        single { new(::UploadOwnerImageUseCase) }

        // The refreshToken, saveUserConfig and setAndroidPermissionRequest arguments resolve by
        // type. setAndroidPermissionRequest receives the SetAndroidPermissionRequestUseCase
        // interface binding below only if that is the parameter's declared type.
        single {
            InitV2SessionOnlineUseCase(
                refreshToken = get(),
                saveUserConfig = get(),
                setAndroidPermissionRequest = get(),
                dataRepository = get(),
            )
        }

        single { new(::SaveUserConfigUseCase) }
        single { new(::ReadNfcTagUseCase) }

        // These image use cases pass positional get() calls. The count and order must match each
        // constructor's parameter list for the call to compile.
        single { GetDocumentImageUseCase(get()) }
        single { GetObservationImageUseCase(get()) }
        single { SaveDocumentImageUseCase(get(), get()) }
        single { SaveDocumentImageOfflineUseCase(get()) }
        single { SaveRemoteDocumentImageUrlLocallyUseCase(get(), get()) }
        single { SaveObservationImageUseCase(get()) }
        single { new(::SaveDocumentUseCase) }

        // This is registered under the interface type only, so consumers must request
        // GetObservationV2ContentUseCase, not the Impl. The json argument needs its own definition
        // for the parameter's type in a loaded module.
        single<GetObservationV2ContentUseCase> {
            GetObservationV2ContentUseCaseImpl(
                domainV2Repository = get(),
                json = get()
            )
        }

        // This is bound to the interface; a request for
        // GetCompletedObservationV2ContentUseCaseImpl by its concrete type has no definition.
        single<GetCompletedObservationV2ContentUseCase> {
            GetCompletedObservationV2ContentUseCaseImpl(
                documentCompletedRepository = get(),
            )
        }

        // This is bound to the interface. It resolves four dependencies by type, including the
        // BuildDisplayNameV2UseCase single above and a json definition that must exist elsewhere.
        single<GetDocumentV2ContentUseCase> {
            GetDocumentV2ContentUseCaseImpl(
                domainV2Repository = get(),
                getCustomerDisplayNameAndPhotoKeyV2UseCase = get(),
                buildDisplayNameV2UseCase = get(),
                json = get()
            )
        }

        single { new(::GetStartedBookingUseCaseWithCustomer) }
        single { new(::CanNavigateAwayUseCase) }

        // This is bound to the interface only. It shares the LocalUserRepositoryUseCase single
        // with the check definition below, so both see the same instance.
        single<SetAndroidPermissionRequestUseCase> {
            SetAndroidPermissionRequestUseCaseImpl(
                localUserRepositoryUseCase = get(),
                appPermissionRepository = get()
            )
        }

        // This is bound to the interface only. The set and check use cases are separate singles,
        // but they receive the same LocalUserRepositoryUseCase and the same definition of
        // appPermissionRepository's type.
        single<CheckAndroidPermissionRequestUseCase> {
            CheckAndroidPermissionRequestUseCaseImpl(
                localUserRepositoryUseCase = get(),
                appPermissionRepository = get()
            )
        }

        single { new(::GetAllTaskInformationUseCase) }
        single { new(::GetTaskReasonCodesUseCase) }
        single { new(::GetTaskDetailsUseCase) }
        single { new(::UpdateTaskUseCase) }
        single { new(::GetTaskListUseCase) }
        single { new(::GetVisitUseCase) }
        single { new(::IsVisitsEnabledUseCase) }
        single { new(::TaskScreenStateUseCase) }
        single { new(::GetVisitResultUseCase) }
        single { new(::CareworkerRepositoryHolder) }
        single { new(::GetCareworkerDetailsUseCase) }
        single { new(::GetCareworkerPhotoUseCase) }
        single { new(::GetCareWorkerLastSyncTimeUseCase) }
        single { new(::GetUserInfoUseCase) }
        single { new(::GetVisitTasksForCustomerUseCase) }
        single { new(::GetVisitsForCustomerUseCase) }
        single { new(::GetUnReadCommunicationsUseCase) }
        single { new(::GetSyncStateUseCase) }
        single { new(::AddTempObservationTaskUseCase) }
        single { new(::DeleteTempObservationAdhocTasksUseCase) }
        single { new(::GetTempObservationTasksUseCase) }
        single { new(::UpdateTempObservationTaskUseCase) }
        single { new(::DeleteTempObservationTasksUseCase) }
        // MigratePreferencesDbUseCase is a factory, so every request builds a new instance.
        // Nothing from an earlier run is kept in the object itself.
        factory { new(::MigratePreferencesDbUseCase) }
        single { new(::MigrateDocumentV2ImageTrackerImagesUseCase) }
        single { new(::ForceCustomerDetailsSyncAfterModsUseCase) }
        single { new(::GetTaskNotesUseCase) }
        // GetCustomerAboutMeUseCase and GetCustomerDetailsUseCase are factories, so each requester
        // gets its own instance.
        factory { new(::GetCustomerAboutMeUseCase) }
        factory { new(::GetCustomerDetailsUseCase) }
        single { new(::CareworkerRepositoryPair) }
        single { new(::UpdateCareworkerPhotoUseCase) }

        // This single is injected by type into TasksAdapterUtil and the two Android permission use
        // cases, so all of them share this one instance.
        single {
            LocalUserRepositoryUseCase(
                userRepository = get(),
                getPublicIsPrototype = get(),
                getIsV2InitialisedPublic = get(),
            )
        }

        single { new(::PostSummaryUseCase) }
        single { new(::IsNetworkAvailableUseCase) }
        single { new(::StartRecordBreakUseCase) }
        single { new(::EndRecordBreakUseCase) }
        // Both remaining definitions are factories, so each injection creates a new
        // RequestQueueDoctorUseCase or GetMedicalHistoryUseCase.
        factory { new(::RequestQueueDoctorUseCase) }
        factory { new(::GetMedicalHistoryUseCase) }
    }
