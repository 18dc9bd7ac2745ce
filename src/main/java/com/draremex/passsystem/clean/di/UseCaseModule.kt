/*
 * Registers use cases, mappers, throttlers, start-up migrations and small helpers with Koin, and
 * holds the builder functions that construct them from the dependency graph.
 * configureUseCaseModule adds each definition to a Module: most are singles, built on first
 * request and then shared, while the customer-list filters, the office and user PPE permission
 * checks, the barcode verifiers and a few others are factories that build a new object per
 * request. Constructor arguments are resolved by type through get() or new(::X), so every type a
 * constructor takes must have a registration in the Koin graph before the first request for it.
 * The get*, provide* and create* functions below return one instance each, from a Scope or from
 * plain arguments; the module calls only some of them, and most of the get* family constructs
 * directly rather than returning the registered single.
 */
package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.careworker.GetAndFilterCareworkersUseCase
import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryPair
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetUserInfoUseCase
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passforcare.domain.usecases.ppe.PostPPESuppliesUseCase
import com.draremex.passforcare.domain.usecases.task.GetAllTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskReasonCodesUseCase
import com.draremex.passforcare.domain.usecases.task.TaskQueryUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitTaskUseCase
import com.draremex.passsystem.clean.data.mapper.WebviewOptionsMapper
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.SendObservationDisplayNameAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.logEvent.SendEventAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.taskCompetion.SendTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.CanNavigateAwayUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetLastBookingSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetSyncCareWorkerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkersRoles
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.HashInputAndCompareWithPasswordHashUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.ForceCustomerDetailsSyncAfterModsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.GetPendingTasksIdsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetGroupedByLocationFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetStatusFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetTagFilter
import com.draremex.passsystem.clean.domain.usecase.customer.summary.SummaryPostUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetSyncCustomersUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.CustomisedTermsResponseToEntityMapper
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.DownloadDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCreatableDocumentTemplates
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageOfflineUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.MigrateDocumentV2ImageTrackerImagesUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormUseCase
import com.draremex.passsystem.clean.domain.usecase.marChart.StartMarChartUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2LastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGroupByLocationEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV2UseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.SetTaskListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.TaskEntityWithSurnameComparator
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetCompletedTaskDetailUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetDoneTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLocalTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTaskRecordsListItemsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTempTaskByIdUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitTaskForBookingIdUseCase
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import com.draremex.passsystem.ui.screens.task.RepositoryTagHolder
import app.customer.form.CustomerFormBuilder
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.dsl.bind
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
import com.draremex.passsystem.clean.domain.usecase.booking.GetStartedBookingUseCase
import com.draremex.passforcare.domain.usecases.careworker.CareworkerSyncService
import com.draremex.passforcare.domain.usecases.document.DocumentsForOwnerUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.GetCareworkerFullUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.GetCustomerFullUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCommunicationsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCustomerDetailsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCustomerAdhocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCustomerWithDocsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCustomersUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncDocumentsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOwnerTemplatesUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncTemplateByBidUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncTemplateByUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.PostCancelVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.PostFinishNonLeadVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.PostFinishVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.PostStartNonLeadVisitUseCase
import com.draremex.passforcare.domain.usecases.bookings.BookingsUseCaseHolder
import com.draremex.passforcare.domain.usecases.bookings.LoadBookingListUseCase
import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkerUseCase
import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkersUseCase
import com.draremex.passforcare.domain.usecases.customer.CustomerUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestIdentityConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaAuthenticatorQrCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.ResetAuthenticatorUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyIdentityWithCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaAuthenticatorWithCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaWithCodeUseCase
import com.draremex.passforcare.domain.usecases.task.resi.ActionListSortingAndFilteringUseCase
import com.draremex.passforcare.domain.usecases.task.resi.TaskScheduleListComparator
import com.draremex.passsystem.clean.domain.usecase.booking.GetBookingsDisplayedUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetCalendarListUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetFilteredBookingListUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.filters.GetBookingListFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.filters.SetBookingListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.preferences.AnalyticsSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.TimeoutConfigSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.NetworkSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.CpmSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.DocumentMetaDataSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.CryptoSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.OfficeSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.PersistentSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.SyncEtagSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.PreferencesSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.SettingsSharedPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.UserPrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.UploadQueuePrefsMigrator
import com.draremex.passsystem.clean.domain.usecase.preferences.PerformMigrationsUseCase
import com.draremex.passsystem.shared.application.migrations.NetworkEnvironmentLiveMigration
import com.draremex.passsystem.shared.application.migrations.PassSystemDBV2Migration
import com.draremex.passsystem.shared.application.migrations.Migration226to227
import com.draremex.passsystem.shared.VersionUtils
import com.draremex.passsystem.clean.domain.usecase.booking.BookingsRefreshUseCase
import org.koin.core.qualifier.named
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.PostPPESuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.PpeSuppliesChangedVerificationUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.ChangeTemporaryPasswordUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.PreAuthenticateUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfficeAdhocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfficeDocumentTemplatesUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.utils.TimeoutConfig
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkersDataFetchThrottler
import com.draremex.passsystem.clean.domain.utils.throttle.CustomersDataFetchThrottler
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.customerCard.TaskEntityToTaskCompletedMapper
import com.draremex.passsystem.ui.StopwatchFactory
import com.draremex.passsystem.ui.screens.task.TaskKoinComponent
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
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationsAsReadUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerAboutMeUseCase
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.DelayUseCase
import com.draremex.passsystem.clean.domain.usecase.SendOpenPassConsentInviteUseCase
import com.draremex.passsystem.clean.domain.usecase.adhoc.GetAdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.GetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.screenNav.SendScreenNavigationAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.SetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetBirthdayFilter
import com.draremex.passsystem.clean.domain.usecase.customer.communications.GetCustomerCommunicationsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ImageUploadTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetImageUrlsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOpenPassEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.ppe.HasPpeSuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.storage.DeleteDbUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.UpdateCustomersUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.AllTasksCountUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateSupportVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateUnscheduledVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastCompletedTaskTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateUnscheduledVisitNotes
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.CustomerEntityDomainMapper
import com.draremex.passsystem.clean.presentation.ui.forms.mappers.UniMapper
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import org.koin.core.module.dsl.new
import com.draremex.passforcare.domain.usecases.office.ChangeOfficeUseCase
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.communication.PostCommunicationUseCase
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
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.AndroidPermissionsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkerDataFetchThrottler
import com.draremex.passsystem.clean.domain.utils.throttle.CustomerDataFetchThrottler
import com.draremex.passsystem.datasources.DataSourceTempBooking
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import android.content.Context
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.repository.LocalAnalyticsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import org.koin.android.ext.koin.androidContext
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.CareworkerDataSourceContract
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.KeyedEntityDataSource
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.PpeStockDataSource
import com.draremex.passforcare.data.datasources.SimpleEntityDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.fileManager.EncryptionKeyStore
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.usecases.GetInitialScreenInfoUseCase
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatch
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsRepositoryHolder
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationAdhocTasksUseCase
import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCpmRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearCacheUseCase
import com.draremex.passsystem.ui.utils.RelativeDateFormatter
import app.domain.mfa.CustomerPreferencesStore
import okhttp3.Cache
import org.joda.time.DateTime
import com.draremex.passforcare.domain.usecases.task.TaskRetrievalUseCase


// Koin module that wires the use cases; each accessor below hands out one use case from its factory.
val useCaseModule = module { configureUseCaseModule(this) }

/**
 * Definitions are only recorded when this runs; Koin runs each lambda later, on the first request
 * for a single or on every request for a factory. The order of entries therefore carries no
 * meaning, and a constructor whose dependency type has no registration fails at that request, not
 * when the module is built.
 */
fun configureUseCaseModule(module: Module): Unit {
    // Every definition below sits inside this with block and lands in the same module, including
    // the less indented run that starts with the GetOfficePpePermissionUseCase factory.
    with(module) {
        // new(::X) gives Koin the constructor reference, and Koin fills each constructor parameter
        // with get() of that parameter's type. Adding a parameter to such a constructor needs a
        // registration for the new type but no edit on this line.
        single { new(::LoadTaskDetailsToBottomDialogUseCase) }
        single { new(::UseCaseSaveTaskNotes) }
        single { new(::GetCustomerUseCase) }
        single { new(::GetFirstActionAfterLoginFlagUseCase) }
        // Written with explicit get() calls instead of new(::...); each call is typed by the
        // constructor parameter in its slot, so the two arguments must keep matching the
        // constructor's two parameters in number.
        single { SetFirstActionAfterLoginFlagUseCase(get(), get()) }
        single { new(::SendTaskSelectionUseCase) }

        single { new(::SendIncidentAnalyticsUseCase) }
        single { new(::SendObservationDisplayNameAnalyticsUseCase) }
        single { new(::SendTaskCompletedUseCase) }
        // The five get() calls match the parameters of provideSyncOfflineCpmDataUseCase below:
        // offline CPM info repository, remote CPM repository, DMD repository,
        // GetCareplanPermissionUseCase and logger. The permission use case is the single
        // registered further down, so this object shares it with every other holder.
        single { SyncOfflineCpmDataUseCase(get(), get(), get(), get(), get()) }
        single { new(::StoreCarePlanAndPostToWorkManagerUseCase) }
        single { new(::GetOfflineCpmDataUseCase) }
        single { new(::GetDocumentWebViewUseCase) }
        single { new(::RequestDmdDataUseCase) }
        single { new(::SendScreenNavigationAnalyticsUseCase) }
        single { new(::SendEventAnalyticsUseCase) }
        single { new(::SendFirstAfterLoginAnalyticsUseCase) }
        // provideGetSyncCustomerUseCaseThrottled shows this constructor taking CustomerRepository
        // and CustomerDataFetchThrottler; the throttler is a single registered further down, so
        // every holder of that throttler type gets the same object.
        single { new(::GetSyncCustomerUseCaseThrottled) }
        single { new(::GetSyncCareWorkerUseCaseThrottled) }
        single { new(::GetSyncCustomersUseCaseThrottled) }
        // One constructor argument, resolved by the type of its single parameter.
        single { DetailsListItemsToCustomerEditModelMapper(get()) }
        single { new(::CustomerEntityDomainMapper) }
        single { new(::CustomerFormBuilder) }
        single { new(::DocumentTemplateEntityToCreateDocumentItemModelMapper) }
        // Registered under the explicit type DocumentListItemMapper and built with the application
        // Context from androidContext(), which needs a Context given to Koin at start-up or this
        // request fails.
        single<DocumentListItemMapper> { DocumentListItemMapper(androidContext()) }
        single { new(::DocumentListItemToDocumentParamsMapper) }

        // The named arguments only label the two slots; Koin still resolves careWorkersRepository
        // and logger by their declared types, not by these names.
        single<GetCareWorkersRoles> {
            GetCareWorkersRoles(
                careWorkersRepository = get(),
                logger = get(),
            )
        }

        // Its constructor takes a local user repository and a logger, as provideGetCurrentUserBid
        // and getCurrentUserBid below both show.
        single { new(::GetCurrentUserBid) }

        // Two constructor arguments, each found by type; provideGetUserDisplayNameUseCase builds
        // the same object the same way.
        single {
            GetUserDisplayNameUseCase(get(), get())
        }

        single { new(::GetUserFullDisplayNameUseCase) }
        single { new(::GetImageUrlsUseCase) }

        single { new(::GetUserImageUrlUseCase) }

        single { new(::GetCareworkerListFilterUseCase) }
        single { new(::SetCareworkerListFilterUseCase) }

        single { new(::GetLastTaskUpdateUseCase) }
        // The five arguments are, in order, task repository, customer repository,
        // LocalOfficeRepositoryInterface, TaskEntityToTaskModelMapper and logger, as
        // provideGetTask names them.
        single { GetTask(get(), get(), get(), get(), get()) }
        single { new(::GetCustomer) }
        single { new(::BuildCustomerDisplayNameUseCase) }
        // No dependencies, so this single is only a shared instance;
        // BuildCustomerDisplayNameUseCase receives both this and the V2 builder below, per
        // provideBuildCustomerDisplayNameUseCase.
        single { BuildDisplayNameV1UseCase() }
        single { new(::BuildDisplayNameV2UseCase) }
        single { new(::GetCustomerLastSyncTime) }
        single { new(::GetPpeSuppliesV2LastSyncTimeUseCase) }
        single { new(::GetOfficeLastSyncTime) }
        single { new(::UpdateCustomerUseCase) }

        // Takes a supporting data repository, the local office repository and a logger, matching
        // getSupportingDataUseCase below.
        single {
            GetSupportingDataUseCase(
                supportingDataRepository = get(),
                localOfficeRepository = get(),
                logger = get(),
            )
        }

        // A factory, so each injection site gets its own object and nothing built here is kept
        // between requests.
        factory {
            SendOpenPassConsentInviteUseCase(
                repositoryOpenPassConsentInvite = get(),
                localOfficeRepository = get(),
            )
        }

        // Three dependencies, matching getCreatableDocumentTemplates.
        single { new(::GetCreatableDocumentTemplates) }
        // Six dependencies, matching getCustomisedTermsUseCase; the response mapper on the next
        // line is one of the types such a constructor can take.
        single { new(::GetCustomisedTerms) }
        single { new(::CustomisedTermsResponseToEntityMapper) }
        single { new(::UploadFileUseCase) }
        single { new(::ReadFileUseCase) }
        single { new(::AllTasksCountUseCase) }

        // The task-list filter getter and setter are singles, so every screen that injects them
        // shares one object each, unlike the customer-list filters further down which are
        // factories.
        single { GetTaskFiltersUseCase(get(), get()) }
        single { SetTaskListFilterUseCase(get()) }
        // Built by new(::...), so each of its constructor parameters is filled by type from the
        // graph.
        single { new(::GetFilteredTasksUseCase) }

        single { new(::GetTasksForCustomerUseCase) }
        single { new(::UpdateUnscheduledVisitNotes) }
        single { new(::UpdateVisitLocationUseCase) }
        single { new(::CreateUnscheduledVisitUseCase) }
        single { new(::CreateSupportVisitUseCase) }
        single { new(::GetVisitInProgressUseCase) }
        single { new(::GetVisitInProgressInfoUseCase) }

        // Takes TaskEntityWithSurnameComparator among its three collaborators; the comparator is
        // registered on a later line, which works because resolution happens only when
        // TasksAdapterUtil is first requested.
        single {
            TasksAdapterUtil(
                baseRetriableTaskMapper = get(),
                taskEntityWithSurnameComparator = get(),
                baseTaskMapper = get(),
            )
        }

        single { new(::TaskEntityWithSurnameComparator) }

        single { new(::GetPendingTasksIdsUseCase) }
        // The ad hoc Waterlow form use case takes seven dependencies and the scheduled one six, as
        // their get* builders below show.
        single { new(::PostWaterlowFormAdHocUseCase) }
        single { new(::PostWaterlowFormUseCase) }
        single { new(::SendCompletedResidentialTask) }
        single { new(::UpdateCompletedTaskUseCase) }
        single { new(::IsTaskCompletedUseCase) }
        single { new(::GetFormDataUseCase) }
        single { new(::GetAdHocTaskFormDataUseCase) }

        // Needs a Gson registration; the same Gson is what the V2 content use cases below receive.
        single {
            UniMapper(
                gson = get(),
            )
        }

        single { new(::GetCurrentDocumentOrCreateNew) }
        single { new(::GetCustomerDocumentsUseCase) }
        single { new(::GetCustomerDocumentTypesUseCase) }
        single { new(::GetWritableObservationTemplateUseCase) }
        single { new(::UpdateTaskUploadingState) }
        // Two dependencies, matching getCredentialsUseCase.
        single { new(::GetCredentialsUseCase) }
        single { new(::GetUserNameUseCase) }
        single { new(::GetUserUuidUseCase) }
        single { new(::GetEmployeeListPermissionUseCase) }
        single { new(::GetCareplanPermissionUseCase) }
        single { new(::WebviewOptionsMapper) }
        // The third argument is the function reference ::provideCleanRelativeDateFormatter, typed
        // (DateTime, DateTime) -> RelativeDateFormatter, so the use case makes a new formatter
        // each time it calls it instead of getting one from Koin. For example, calling it with
        // (start, end) yields RelativeDateFormatter(start, RelativeDateFormatter.resources, end).
        single { provideDownloadDocumentUseCase(get(), get(), ::provideCleanRelativeDateFormatter, get()) }
        single { new(::DisableOfflineLoginUseCase) }
        // Takes only the local user repository, per
        // provideHashInputAndCompareWithPasswordHashUseCase.
        single { new(::HashInputAndCompareWithPasswordHashUseCase) }
        single { new(::GetIsManagerUseCase) }
        // The V1 image tracker reads AppPreferences, while the V2 tracker on the next line reads
        // LocalDocumentRepositoryInterface; both also take a logger.
        single { new(::GetDocumentImageUploadTrackerUseCase) }
        single { new(::GetDocumentV2ImageUploadTrackerUseCase) }
        // The plain and formatted last task sync time use cases take the same two dependencies:
        // local task repository and logger.
        single { new(::GetLastTaskSyncTime) }
        single { new(::GetFormattedLastTaskSyncTime) }
        single { new(::GetDocumentSignatureTrackerUseCase) }
        // new(::DeleteDbUseCase) resolves the constructor's FileHelper parameter by type;
        // provideDeleteDbUseCase shows that type is the one from the staged utils package, not the
        // imported FileHelper that ClearCacheUseCase receives.
        single { new(::DeleteDbUseCase) }
        single { new(::GetGPConnectPermissionUseCase) }
        // CanReadGPConnectUseCase takes GetGPConnectPermissionUseCase, so it wraps the single from
        // the line above.
        single { new(::CanReadGPConnectUseCase) }
        // The GP Connect and MAR chart starters take the same three dependencies:
        // NetworkEnvironment, local user repository and logger.
        single { new(::StartGPConnectUseCase) }
        single { new(::StartMarChartUseCase) }
        single { new(::GetOfficeUseCase) }
        single { new(::GetOfficeBidUseCase) }
        // One dependency, the local settings repository named in provideGetOpenPassEnabledUseCase.
        single { GetOpenPassEnabledUseCase(get()) }
        // Two dependencies: the local settings repository and a logger.
        single { GetVisitsDisplayedUserCase(get(), get()) }
        single { new(::GetSettingsUseCase) }
        single { new(::GetUserSettingsUseCase) }
        // Passes the definition's Scope as this and its ParametersHolder as it; because this is a
        // single, only the first request's parameters would ever reach the provider, and the
        // provider does not read them.
        single<SetUserSettingsUseCase> { provideSetUserSettingsUseCase(this, it) }

        single { new(::GetLocalTaskDetailRecordsUseCase) }
        single { new(::GetDoneTasksForCustomerUseCase) }
        single { new(::GetRemoteTaskDetailRecordsUseCase) }
        // The ten arguments are, in order, the remote and local task detail record use cases,
        // TasksAdapterUtil, TaskEntityToTaskCompletedMapper, AddTempTasksUseCase, a task sync use
        // case, GetRetriedTasksUseCase, a retry task mapper, the local task repository and a
        // logger. Several of these are singles in this module, so this use case shares them with
        // their other holders.
        single { GetTaskRecordsListItemsUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { new(::GetRetriedTasksUseCase) }
        single { new(::GetCompletedTaskDetailUseCase) }
        single { new(::GetGroupByLocationEnabledUseCase) }
        single { new(::AdHocTasksUseCase) }
        single { new(::GetAdHocTaskDetail) }
        single { new(::AdHocCustomerTasks) }
        single { new(::GetTempTaskByIdUseCase) }

        // Adding and clearing temp tasks take the same two dependency types, a temp task
        // repository and a logger; AddTempTasksUseCase is also one of the ten inputs to
        // GetTaskRecordsListItemsUseCase.
        single {
            AddTempTasksUseCase(
                tempTasksRepository = get(),
                logger = get(),
            )
        }

        single {
            ClearTempTasksUseCase(
                tempTasksRepository = get(),
                logger = get(),
            )
        }

        // Three constructor arguments, each found by type.
        single { TasksRefreshUseCase(get(), get(), get()) }

        // Customer-list filter use cases are factories: each injection builds a new object. The
        // birthday filter takes two dependencies, per provideSetBirthdayFilter.
        factory { new(::SetBirthdayFilter) }
        factory { new(::SetCommunicationsFilter) }
        factory { new(::SetStatusFilter) }
        // Two dependencies; like its neighbours it is rebuilt on every request.
        factory { GetCustomerListFiltersUseCase(get(), get()) }
        factory { new(::SetTagFilter) }
        // Three dependencies, rebuilt on every request.
        factory { GetFilteredCustomersCountUseCase(get(), get(), get()) }
        factory { new(::SetGroupedByLocationFilterUseCase) }

        // No dependencies, per provideDelayUseCase.
        single { new(::DelayUseCase) }
        single { new(::HasPpeSuppliesV2UseCase) }
        single { new(::PpeResultDataToDomainMapper) }
        single { new(::GetCwLimitUseCase) }
        single { new(::GetLastBookingSyncTimeUseCase) }
        single { new(::GetVisitTaskForBookingIdUseCase) }
        // Three dependencies, each found by type.
        single { GetAdHocTasksUseCase(get(), get(), get()) }

        // Takes a summary repository and the local customer repository, the same two that
        // getSummaryPostUseCase passes positionally.
        single {
            SummaryPostUseCase(
                repositorySummary = get(),
                localCustomerRepo = get(),
            )
        }

        single { new(::AdHocPostUseCase) }
        // Five dependencies, each found by type.
        single { UpdateAdHocTaskResultUseCase(get(), get(), get(), get(), get()) }

        // Same shape as the summary poster: a remote repository plus the local customer
        // repository.
        single {
            PostMedicalHistoryUseCase(
                repositoryMedicalHistory = get(),
                localCustomerRepo = get(),
            )
        }

        single { new(::GetCustomerCommunicationsUseCase) }
        // A factory, so each holder gets a separate object.
        factory { new(::MarkCommunicationsAsReadUseCase) }
        single { new(::GetCurrentUserDisplayNameUseCase) }
        single { new(::GetCurrentUserPhotoKeyUseCase) }
        single { new(::GetCareWorkerPhotoKeyUseCase) }
        single { new(::GetLastCompletedTaskTimeUseCase) }
        single { new(::UploadOwnerImageUseCase) }

        // Takes sync preferences, a task repository and a logger, found by type despite the named
        // arguments.
        single {
            InitV2SessionOnlineUseCase(
                syncPreferences = get(),
                taskRepository = get(),
                logger = get(),
            )
        }

        single { new(::SaveUserConfigUseCase) }

        // Five dependencies, matching getDocumentImageUseCase; GetObservationImageUseCase on the
        // next line wraps this single, per provideObservationImageUseCase.
        single { GetDocumentImageUseCase(get(), get(), get(), get(), get()) }
        single { GetObservationImageUseCase(get()) }
        // Takes the user repository, ImageRepository2, Logger, FileUtils and
        // SaveDocumentImageOfflineUseCase, per provideSaveDocumentImageUseCase.
        single { SaveDocumentImageUseCase(get(), get(), get(), get(), get()) }
        // SaveDocumentImageUseCase and SaveObservationImageUseCase both take this offline saver,
        // so through these singles they share one instance.
        single { SaveDocumentImageOfflineUseCase(get(), get()) }
        // Three dependencies, each found by type.
        single { SaveRemoteDocumentImageUrlLocallyUseCase(get(), get(), get()) }
        // Takes Logger, FileUtils and the offline saver, but no user or image repository.
        single { SaveObservationImageUseCase(get(), get(), get()) }
        single { new(::SaveDocumentUseCase) }

        // provideGetObservationV2ContentUseCase is an extension on Scope, so it runs on the
        // definition's scope as receiver; it is the ParametersHolder, which the provider does not
        // read.
        single<GetObservationV2ContentUseCase> {
            provideGetObservationV2ContentUseCase(it)
        }

        // Built from the same eight dependency types as the observation content use case above.
        single<GetCompletedObservationV2ContentUseCase> {
            provideGetCompletedObservationV2ContentUseCase(it)
        }

        // Same pattern; the document variant takes a ninth dependency,
        // LocalDocumentRepositoryInterface, in the fifth slot.
        single<GetDocumentV2ContentUseCase> {
            provideGetDocumentV2ContentUseCase(it)
        }

        // Takes DataSourceTempBooking and LocalCustomerRepositoryInterface, per
        // provideGetStartedBookingUseCaseWithCustomer.
        single { new(::GetStartedBookingUseCaseWithCustomer) }
        single { new(::GetStartedBookingUseCase) }
        // Use cases, mappers and helpers the view models and sync services take
        single { new(::BookingsUseCaseHolder) }
        // Each use case from here to the booking refresh is built by new(::...), so constructor
        // changes need only matching registrations.
        single { new(::LoadBookingListUseCase) }
        single { new(::CustomerUseCase) }
        // The identity, authenticator and MFA verification use cases are all singles, so each
        // screen that injects one gets the shared instance.
        single { new(::RequestIdentityConfirmationUseCase) }
        single { new(::RequestMfaAuthenticatorQrCodeUseCase) }
        single { new(::RequestMfaConfirmationUseCase) }
        single { new(::ResetAuthenticatorUseCase) }
        single { new(::VerifyIdentityWithCodeUseCase) }
        single { new(::VerifyMfaAuthenticatorWithCodeUseCase) }
        single { new(::VerifyMfaWithCodeUseCase) }
        // Takes ClearCacheUseCase, the local office repository and a task repository, per
        // provideChangeOfficeUseCase, so changing office runs through the ClearCacheUseCase single
        // registered below.
        single { new(::ChangeOfficeUseCase) }
        single { new(::PostPPESuppliesUseCase) }
        single { new(::TaskQueryUseCase) }
        // VisitTaskUseCase and TaskQueryUseCase each wrap TaskRepository, per their providers.
        single { new(::VisitTaskUseCase) }
        // No dependencies.
        single { TaskScheduleListComparator() }
        single { new(::ActionListSortingAndFilteringUseCase) }
        // The booking list use cases through the refresh use case are singles, so the filter
        // getter and setter share one object each across screens.
        single { new(::GetBookingsDisplayedUseCase) }
        single { new(::GetCalendarListUseCase) }
        single { new(::GetFilteredBookingListUseCase) }
        single { new(::GetBookingListFiltersUseCase) }
        single { new(::SetBookingListFilterUseCase) }
        single { new(::BookingsRefreshUseCase) }
        // Start-up migrations that LoaderViewModel runs; the version code is kept in keep.v1.global_configs.
        single { VersionUtils(androidContext()) }
        // The shared-preference migrators are singles built by new(::...); each constructor's
        // parameters must have registrations.
        single { new(::AnalyticsSharedPrefsMigrator) }
        single { new(::TimeoutConfigSharedPrefsMigrator) }
        single { new(::NetworkSharedPrefsMigrator) }
        single { new(::CpmSharedPrefsMigrator) }
        single { new(::DocumentMetaDataSharedPrefsMigrator) }
        single { new(::CryptoSharedPrefsMigrator) }
        single { new(::OfficeSharedPrefsMigrator) }
        single { new(::PersistentSharedPrefsMigrator) }
        single { new(::SyncEtagSharedPrefsMigrator) }
        single { new(::PreferencesSharedPrefsMigrator) }
        single { new(::SettingsSharedPrefsMigrator) }
        single { new(::UserPrefsMigrator) }
        single { new(::UploadQueuePrefsMigrator) }
        // The three migration objects are registered the same way and resolved by type by the
        // migration use case below.
        single { new(::NetworkEnvironmentLiveMigration) }
        single { new(::PassSystemDBV2Migration) }
        single { new(::Migration226to227) }
        // The second argument uses the qualifier named("keep.v1.global_configs"), which only
        // matches a definition registered under that exact name; an unqualified registration of
        // the same type would not satisfy it. The eighteen plain get() calls after it are each
        // typed by the constructor parameter in that slot, so their count must match the
        // constructor.
        single {
            PerformMigrationsUseCase(
                androidContext(), get(named("keep.v1.global_configs")),
                get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        single { new(::GetPpeSuppliesV2UseCase) }
        single { new(::PostPPESuppliesV2UseCase) }
        // No dependencies.
        single { PpeSuppliesChangedVerificationUseCase() }
        single { new(::ChangeTemporaryPasswordUseCase) }
        single { new(::PreAuthenticateUseCase) }
        single { new(::SyncSettingsUseCase) }
        // Seven dependencies, each found by type.
        single { SyncOfficeAdhocTasksUseCase(get(), get(), get(), get(), get(), get(), get()) }
        single { new(::SyncOfficeDocumentTemplatesUseCase) }
        single { new(::UpdateVisitInProgressUseCase) }
        single { new(::SyncCareWorkerUseCase) }
        single { new(::SyncCareWorkersUseCase) }
        single { new(::TaskEntityToTaskCompletedMapper) }
        // Built by new(::...), so it is one shared object for all holders.
        single { new(::TimeoutConfig) }
        // The four throttlers have no dependencies; as singles there is one per type for the life
        // of the container, so every use case that receives a given throttler type works against
        // the same object.
        single { CareWorkerDataFetchThrottler() }
        single { CareWorkersDataFetchThrottler() }
        single { CustomerDataFetchThrottler() }
        single { CustomersDataFetchThrottler() }
        // One UiGlobalState shared by every class that injects it.
        single { UiGlobalState() }
        single { StopwatchFactory() }
        // A factory, so each request makes a new TaskKoinComponent.
        factory { TaskKoinComponent() }
        single { new(::PostCancelVisitUseCase) }
        single { new(::PostFinishNonLeadVisitUseCase) }
        single { new(::PostFinishVisitUseCase) }
        single { new(::PostStartNonLeadVisitUseCase) }
        single { new(::SyncCommunicationsUseCase) }
        single { new(::SyncCustomerDetailsUseCase) }
        single { new(::SyncCustomerWithDocsUseCase) }
        single { new(::SyncCustomerAdhocTasksUseCase) }
        single { new(::SyncCustomersUseCase) }
        // bind adds DocumentsForOwnerUseCase as a second type for the same definition; requesting
        // either type returns this one SyncDocumentsUseCase instance.
        single { new(::SyncDocumentsUseCase) } bind DocumentsForOwnerUseCase::class
        // Requesting CareworkerSyncService returns this same GetCareworkerFullUseCase single.
        single { new(::GetCareworkerFullUseCase) } bind CareworkerSyncService::class
        single { new(::SyncOwnerTemplatesUseCase) }
        single { new(::GetCustomerFullUseCase) }
        single { new(::SyncTemplateByUuidUseCase) }
        single { new(::SyncTemplateByBidUseCase) }
        single { new(::CanNavigateAwayUseCase) }

        // The set and check definitions below each take AndroidPermissionsRepositoryInterface, so
        // writing and reading a permission request go through that one registered type; the
        // ParametersHolder passed as it is not read.
        single<SetAndroidPermissionRequestUseCase> {
            provideSetAndroidPermissionRequestUseCase(it)
        }

        single<CheckAndroidPermissionRequestUseCase> {
            provideCheckAndroidPermissionRequestUseCase(it)
        }

        // Three dependencies, matching getTaskUseCase.
        single { new(::GetAllTaskInformationUseCase) }
        // Takes SyncItemRepository and the local user repository, per
        // provideGetTaskReasonCodesUseCase.
        single { new(::GetTaskReasonCodesUseCase) }
        single { new(::IsVisitsEnabledUseCase) }
        single { new(::GetVisitResultUseCase) }
        single { new(::CareworkerRepositoryHolder) }
        single { new(::GetCareworkerDetailsUseCase) }
        // Three dependencies, matching getCareworkerPhotoUseCase.
        single { GetCareworkerPhotoUseCase(get(), get(), get()) }
        single { new(::GetCareWorkerLastSyncTimeUseCase) }
        // One dependency, resolved by type.
        single { GetUserInfoUseCase(get()) }
        single { new(::GetVisitTasksForCustomerUseCase) }
        single { new(::GetVisitsForCustomerUseCase) }
        single { new(::GetUnReadCommunicationsUseCase) }
        single { new(::DeleteTempObservationAdhocTasksUseCase) }
        single { new(::DeleteTempObservationTasksUseCase) }
        // A factory, so each request runs the constructor again.
        factory { new(::MigratePreferencesDbUseCase) }
        single { new(::MigrateDocumentV2ImageTrackerImagesUseCase) }
        // Three dependencies, matching getForceCustomerDetailsSyncUseCase.
        single { new(::ForceCustomerDetailsSyncAfterModsUseCase) }
        // Both customer detail readers are factories, so each holder gets its own object.
        factory { new(::GetCustomerAboutMeUseCase) }
        factory { new(::GetCustomerDetailsUseCase) }
        // Two dependencies, matching getCareworkerSyncUseCase.
        single { new(::CareworkerRepositoryPair) }
        single { new(::UpdateCareworkerPhotoUseCase) }


        single { new(::PostSummaryUseCase) }
        // The queue doctor takes a queue monitor repository and a logger; both it and the medical
        // history reader are rebuilt on every request.
        factory { new(::RequestQueueDoctorUseCase) }
        factory { new(::GetMedicalHistoryUseCase) }

    // Factory: every request builds a new checker from two dependencies, and nothing is kept
    // between requests.
    factory {
        GetOfficePpePermissionUseCase(
          get(),
          get()
        )
    }
    // Two dependencies; built anew per request like the office check above.
    factory { GetUserPpePermissionUseCase(get(), get()) }
    // The callback comes from the request's parameters, so callers resolve this with parametersOf;
    // being a factory, each caller's callback goes into its own instance rather than into a shared
    // one.
    factory { provideVerifyBarcodeMatchDiagnosticUseCase(this, it) }
    // One dependency; a new holder per request.
    factory { PpeStockLevelsV2Holder(get()) }
    // A new mapper per request; provideCreateAdhocTaskInformationUseCase constructs its own
    // SpecificTaskJsonMapper directly instead of using this definition.
    factory { SpecificTaskJsonMapper() }
    // provideRepositoryTagHolder builds the holder from VisitRepository; the request's parameters
    // are passed through but not read.
    factory { provideRepositoryTagHolder(it) }
    factory { new(::GetAndFilterCareworkersUseCase) }
    // Four dependencies, rebuilt per request.
    factory { GetRemotePpeStockLevelsV2UseCase(get(), get(), get(), get()) }
    // Nine dependencies; provideCreateAdhocTaskInformationUseCase shows the fifth is a
    // SpecificTaskJsonMapper.
    factory { CreateAdhocTaskInformationUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Takes the local user repository, TaskRepository, VisitRepository and ImageRepository2, per
    // provideSubmitTaskUseCase.
    factory { SubmitTaskUseCase(get(), get(), get(), get()) }
    // Recording a break and checking whether one can be recorded take the same three dependencies:
    // journal repository, local user repository and logger.
    factory { RecordBreakUseCase(get(), get(), get()) }
    factory { CanRecordBreakUseCase(get(), get(), get()) }
    /** App Use Cases **/
    factory<LoadCommunicationUseCase> {
        // A factory declared with its type written out; two dependencies.
        LoadCommunicationUseCase(get(), get())
    }
    single<UpdateCustomersUseCase> {
        // The explicit type argument fixes the registered type as UpdateCustomersUseCase.
        new(::UpdateCustomersUseCase)
    }
    single<PostCommunicationUseCase>{
        // Four dependencies, the same as provideCommunicationUseCase2.
        PostCommunicationUseCase(get(), get(), get(), get())
    }
    single<AssignNfcTagUseCase> {
        // Four dependencies, each found by type.
        AssignNfcTagUseCase(get(), get(), get(), get())
    }
        // Bound as ClearCacheUseCase and as the SessionRunner it implements. The context plus the 29 get() calls must match the
        // provider's 30 parameters. Koin resolves each get() by the parameter's type, not its
        // name, so a new parameter needs a matching registration and another get() here.
        single<ClearCacheUseCase> { provideClearCacheUseCase(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        ) } bind SessionRunner::class
        // The three get() calls are typed by provideVerifyBarcodeMatchUseCase's parameters (user
        // repository, customer repository, logger repository), and the provider reorders them for
        // the constructor. With bind, a request for VerifyBarcodeMatch also gets a fresh
        // VerifyBarcodeMatchUseCase, since this is a factory.
        factory { provideVerifyBarcodeMatchUseCase(get(), get(), get()) } bind VerifyBarcodeMatch::class
    single {
        // Four dependencies, the same as provideBaseUseCase.
        GetInitialScreenInfoUseCase(get(), get(), get(), get())
    }
    single {
        // Two dependencies; the adhoc variant below takes one.
        ClearTempObservationTasksUseCase(get(), get())
    }
    single {
        ClearTempObservationAdhocTasksUseCase(get())
    }
    single {
        // One dependency, resolved by type.
        TempObservationTaskSourceUseCase(get())
    }
    single {
        // One dependency, resolved by type.
        TaskRetrievalUseCase(get())
    }
    single {
        // Two dependencies; the import shows okhttp3.Cache is among the types available to resolve
        // here.
        RemoveLegacyNetworkCacheUseCase(get(), get())
    }
    // Combines the office and user permission use cases
    single<CanSeePpeStockPermissionUseCase> {
        // Registered as a single, so the dependencies it gets on first creation stay inside it for
        // the life of the container, even where their own definitions are factories.
        CanSeePpeStockPermissionUseCase(get(), get(), get())
    }
    }
}

/**
 * Ignores holder and builds a new object from seven scope lookups on every call; the instance is
 * separate from the single the module registers for this type.
 */
fun getPostWaterlowFormAdHocUseCase(scope: Scope, holder: ParametersHolder): PostWaterlowFormAdHocUseCase =
    PostWaterlowFormAdHocUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * One dependency, looked up by type.
 */
fun getRequestDmdDataUseCase(scope: Scope, holder: ParametersHolder): RequestDmdDataUseCase =
    RequestDmdDataUseCase(scope.get())

/**
 * Delegates to the registered definition instead of constructing; GetUnReadCommunicationsUseCase
 * is a single, so every call returns that same instance.
 */
fun getCustomerDetailUseCase(scope: Scope, holder: ParametersHolder): GetUnReadCommunicationsUseCase =
    scope.get()

/**
 * Two dependencies, the office repository and logger named in provideGetOfficeLastSyncTime.
 */
fun getOfficeLastSyncTime(scope: Scope, holder: ParametersHolder): GetOfficeLastSyncTime =
    GetOfficeLastSyncTime(scope.get(), scope.get())

/**
 * The module registers SetTagFilter as a factory, so constructing directly here behaves like
 * resolving it: a new object on every call.
 */
fun getTagFilter(scope: Scope, holder: ParametersHolder): SetTagFilter = SetTagFilter(scope.get(), scope.get())

/**
 * Four dependencies, each looked up by type.
 */
fun getCareworkerUseCase(scope: Scope, holder: ParametersHolder): GetCareworkerDetailsUseCase =
    GetCareworkerDetailsUseCase(scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getTempTaskByIdUseCase(scope: Scope, holder: ParametersHolder): GetTempTaskByIdUseCase =
    GetTempTaskByIdUseCase(scope.get(), scope.get())

/**
 * Three dependencies; the V2 content use cases take this use case as their second argument.
 */
fun getDocumentWebViewUseCase(scope: Scope, holder: ParametersHolder): GetDocumentWebViewUseCase =
    GetDocumentWebViewUseCase(scope.get(), scope.get(), scope.get())

/**
 * Thirteen positional lookups, so the constructor must keep exactly thirteen parameters, each with
 * a registered type.
 */
fun getCompletedTaskDetailUseCase(scope: Scope, holder: ParametersHolder): GetCompletedTaskDetailUseCase =
    GetCompletedTaskDetailUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

fun getCareworkerListFilterUseCase(scope: Scope, holder: ParametersHolder): GetCareworkerListFilterUseCase =
    GetCareworkerListFilterUseCase(scope.get(), scope.get())

/**
 * The same three dependencies as the module's single for this type, but a new instance per call.
 */
fun getCareworkerPhotoUseCase(scope: Scope, holder: ParametersHolder): GetCareworkerPhotoUseCase =
    GetCareworkerPhotoUseCase(scope.get(), scope.get(), scope.get())

/**
 * Returns the SetTaskListFilterUseCase single rather than building one, so callers share it with
 * every injected holder.
 */
fun getTaskListFilterUseCase(scope: Scope, holder: ParametersHolder): SetTaskListFilterUseCase =
    scope.get()

/**
 * Two dependencies, each looked up by type.
 */
fun getSendEventAnalyticsUseCase(scope: Scope, holder: ParametersHolder): SendEventAnalyticsUseCase =
    SendEventAnalyticsUseCase(scope.get(), scope.get())

/**
 * One dependency, the local user repository.
 */
fun getHashInputAndCompareUseCase(
    scope: Scope,
    holder: ParametersHolder
): HashInputAndCompareWithPasswordHashUseCase = HashInputAndCompareWithPasswordHashUseCase(scope.get())

/**
 * Three dependencies, each looked up by type.
 */
fun getSyncCustomersUseCase(scope: Scope, holder: ParametersHolder): GetSyncCustomersUseCaseThrottled =
    GetSyncCustomersUseCaseThrottled(scope.get(), scope.get(), scope.get())

fun getSummaryPostUseCase(scope: Scope, holder: ParametersHolder): SummaryPostUseCase =
    SummaryPostUseCase(scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getVisitUseCase(scope: Scope, holder: ParametersHolder): GetVisitResultUseCase =
    GetVisitResultUseCase(scope.get(), scope.get())

/**
 * Resolves the registered definition; GetMedicalHistoryUseCase is a factory, so each call gets a
 * new object.
 */
fun getCustomerUseCase(scope: Scope, holder: ParametersHolder): GetMedicalHistoryUseCase =
    scope.get()

fun getCredentialsUseCase(scope: Scope, holder: ParametersHolder): GetCredentialsUseCase =
    GetCredentialsUseCase(scope.get(), scope.get())

/**
 * One dependency, the Android permissions repository.
 */
fun getAndroidPermissionRequestUseCase(
    scope: Scope,
    holder: ParametersHolder
): SetAndroidPermissionRequestUseCase = SetAndroidPermissionRequestUseCase(scope.get())

/**
 * Takes Logger, FileUtils and the offline saver; the saver is the module's single, although this
 * wrapper object is new per call.
 */
fun getSaveObservationImageUseCase(scope: Scope, holder: ParametersHolder): SaveObservationImageUseCase =
    SaveObservationImageUseCase(scope.get(), scope.get(), scope.get())

/**
 * No dependencies; scope and holder are not read.
 */
fun getTaskEntityWithSurnameComparator(
    scope: Scope,
    holder: ParametersHolder
): TaskEntityWithSurnameComparator = TaskEntityWithSurnameComparator()

fun getUserNameUseCase(scope: Scope, holder: ParametersHolder): GetUserNameUseCase =
    GetUserNameUseCase(scope.get())

/**
 * Three dependencies, each looked up by type.
 */
fun getTaskUseCase(scope: Scope, holder: ParametersHolder): GetAllTaskInformationUseCase =
    GetAllTaskInformationUseCase(scope.get(), scope.get(), scope.get())

/**
 * Unlike the module's definition, which passes ::provideCleanRelativeDateFormatter directly, this
 * resolves all four arguments through scope.get(), including the formatter factory function.
 */
fun getDownloadDocumentUseCase(scope: Scope, holder: ParametersHolder): DownloadDocumentUseCase =
    DownloadDocumentUseCase(scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Five dependencies, the same count as the module's single.
 */
fun getDocumentImageUseCase(scope: Scope, holder: ParametersHolder): GetDocumentImageUseCase =
    GetDocumentImageUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

fun getSaveUserConfigUseCase(scope: Scope, holder: ParametersHolder): SaveUserConfigUseCase =
    SaveUserConfigUseCase(scope.get())

/**
 * One dependency; provideRepositoryTagHolder shows that type is VisitRepository.
 */
fun getTaskScreenUseCase(scope: Scope, holder: ParametersHolder): RepositoryTagHolder =
    RepositoryTagHolder(scope.get())

/**
 * NetworkEnvironment, local user repository and logger, per provideStartMarChartUseCase.
 */
fun getStartMarChartUseCase(scope: Scope, holder: ParametersHolder): StartMarChartUseCase =
    StartMarChartUseCase(scope.get(), scope.get(), scope.get())

/**
 * Three dependencies, each looked up by type.
 */
fun getPpeUseCase(scope: Scope, holder: ParametersHolder): PostPPESuppliesUseCase =
    PostPPESuppliesUseCase(scope.get(), scope.get(), scope.get())

/**
 * Two dependencies, the same as the module's single for task filters.
 */
fun getTaskScreenStateUseCase(scope: Scope, holder: ParametersHolder): GetTaskFiltersUseCase =
    GetTaskFiltersUseCase(scope.get(), scope.get())

/**
 * Six dependencies, each looked up by type.
 */
fun getSendCompletedResidentialTask(scope: Scope, holder: ParametersHolder): SendCompletedResidentialTask =
    SendCompletedResidentialTask(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

fun getCurrentUserBid(scope: Scope, holder: ParametersHolder): GetCurrentUserBid =
    GetCurrentUserBid(scope.get(), scope.get())

/**
 * Two dependencies, the same as provideGetSyncCareWorkerUseCaseThrottled.
 */
fun getSyncCareWorkerUseCase(scope: Scope, holder: ParametersHolder): GetSyncCareWorkerUseCaseThrottled =
    GetSyncCareWorkerUseCaseThrottled(scope.get(), scope.get())

/**
 * Seven positional lookups; the V2 content use cases depend on this use case.
 */
fun getWritableObservationTemplateUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetWritableObservationTemplateUseCase = GetWritableObservationTemplateUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Three dependencies, each looked up by type.
 */
fun getAdHocTaskDetail(scope: Scope, holder: ParametersHolder): GetAdHocTaskDetail =
    GetAdHocTaskDetail(scope.get(), scope.get(), scope.get())

/**
 * Five dependencies, each looked up by type.
 */
fun getAdHocPostUseCase(scope: Scope, holder: ParametersHolder): AdHocPostUseCase =
    AdHocPostUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Two dependencies; the module registers this type as a factory.
 */
fun getGroupedByLocationFilterUseCase(
    scope: Scope,
    holder: ParametersHolder
): SetGroupedByLocationFilterUseCase = SetGroupedByLocationFilterUseCase(scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getCareworkerSyncUseCase(scope: Scope, holder: ParametersHolder): CareworkerRepositoryPair =
    CareworkerRepositoryPair(scope.get(), scope.get())

/**
 * Nine dependencies, whose types provideGetDocumentV2ContentUseCase spells out.
 */
fun getDocumentV2ContentUseCase(scope: Scope, holder: ParametersHolder): GetDocumentV2ContentUseCase =
    GetDocumentV2ContentUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * No dependencies; both arguments are ignored.
 */
fun getBuildDisplayNameV2UseCase(scope: Scope, holder: ParametersHolder): BuildDisplayNameV2UseCase =
    BuildDisplayNameV2UseCase()

/**
 * Two dependencies, as in provideSaveDocumentImageOfflineUseCase.
 */
fun getSaveDocumentImageOfflineUseCase(
    scope: Scope,
    holder: ParametersHolder
): SaveDocumentImageOfflineUseCase = SaveDocumentImageOfflineUseCase(scope.get(), scope.get())

/**
 * No dependencies.
 */
fun getWebviewOptionsMapper(scope: Scope, holder: ParametersHolder): WebviewOptionsMapper =
    WebviewOptionsMapper()

/**
 * Two dependencies, each looked up by type.
 */
fun getGroupByLocationEnabledUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetGroupByLocationEnabledUseCase = GetGroupByLocationEnabledUseCase(scope.get(), scope.get())

/**
 * Three dependencies, each looked up by type.
 */
fun getForceCustomerDetailsSyncUseCase(
    scope: Scope,
    holder: ParametersHolder
): ForceCustomerDetailsSyncAfterModsUseCase = ForceCustomerDetailsSyncAfterModsUseCase(scope.get(), scope.get(), scope.get())

/**
 * Builds a new instance from three lookups, separate from the module's single for this type.
 */
fun getPermissionUseCase(scope: Scope, holder: ParametersHolder): CanSeePpeStockPermissionUseCase =
    CanSeePpeStockPermissionUseCase(scope.get(), scope.get(), scope.get())

/**
 * Task repository, base task mapper and logger, per provideGetLocalTaskDetailRecordsUseCase.
 */
fun getLocalTaskDetailRecordsUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetLocalTaskDetailRecordsUseCase = GetLocalTaskDetailRecordsUseCase(scope.get(), scope.get(), scope.get())

/**
 * Care workers repository and logger, the same as the module's named-argument definition.
 */
fun getCareWorkersRoles(scope: Scope, holder: ParametersHolder): GetCareWorkersRoles =
    GetCareWorkersRoles(scope.get(), scope.get())

/**
 * One dependency; the adhoc and plain temp observation delete use cases each take one.
 */
fun getTempObservationTaskStoreUseCase(
    scope: Scope,
    holder: ParametersHolder
): DeleteTempObservationAdhocTasksUseCase = DeleteTempObservationAdhocTasksUseCase(scope.get())

/**
 * Five dependencies, each looked up by type.
 */
fun getMigrateDocumentV2ImageTrackerImagesUseCase(
    scope: Scope,
    holder: ParametersHolder
): MigrateDocumentV2ImageTrackerImagesUseCase = MigrateDocumentV2ImageTrackerImagesUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getPendingTasksIdsUseCase(scope: Scope, holder: ParametersHolder): GetPendingTasksIdsUseCase =
    GetPendingTasksIdsUseCase(scope.get(), scope.get())

/**
 * Six dependencies, each looked up by type.
 */
fun getCustomisedTermsUseCase(scope: Scope, holder: ParametersHolder): GetCustomisedTerms =
    GetCustomisedTerms(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Five dependencies, each looked up by type.
 */
fun getAdHocCustomerTasks(scope: Scope, holder: ParametersHolder): AdHocCustomerTasks =
    AdHocCustomerTasks(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Three dependencies, each looked up by type.
 */
fun getCreatableDocumentTemplates(scope: Scope, holder: ParametersHolder): GetCreatableDocumentTemplates =
    GetCreatableDocumentTemplates(scope.get(), scope.get(), scope.get())

/**
 * The local analytics repository and logger, per provideSetFirstActionAfterLoginFlagUseCase.
 */
fun getFirstActionAfterLoginFlagUseCase(
    scope: Scope,
    holder: ParametersHolder
): SetFirstActionAfterLoginFlagUseCase = SetFirstActionAfterLoginFlagUseCase(scope.get(), scope.get())

/**
 * Passed positionally in the order SyncItemRepository then local user repository, per
 * provideGetTaskReasonCodesUseCase.
 */
fun getTaskSyncUseCase(scope: Scope, holder: ParametersHolder): GetTaskReasonCodesUseCase =
    GetTaskReasonCodesUseCase(scope.get(), scope.get())

/**
 * One dependency, TaskRepository, per provideVisitTaskUseCase.
 */
fun getVisitBookingUseCase(scope: Scope, holder: ParametersHolder): VisitTaskUseCase =
    VisitTaskUseCase(scope.get())

/**
 * Permissions repository and logger, per provideGetCareplanPermissionUseCase.
 */
fun getCareplanPermissionUseCase(scope: Scope, holder: ParametersHolder): GetCareplanPermissionUseCase =
    GetCareplanPermissionUseCase(scope.get(), scope.get())

/**
 * Supporting data repository, local office repository and logger.
 */
fun getSupportingDataUseCase(scope: Scope, holder: ParametersHolder): GetSupportingDataUseCase =
    GetSupportingDataUseCase(scope.get(), scope.get(), scope.get())

/**
 * Two dependencies; the module registers this type as a factory.
 */
fun getStatusFilter(scope: Scope, holder: ParametersHolder): SetStatusFilter =
    SetStatusFilter(scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getSendTaskCompletedUseCase(scope: Scope, holder: ParametersHolder): SendTaskCompletedUseCase =
    SendTaskCompletedUseCase(scope.get(), scope.get())

/**
 * Four dependencies, each looked up by type.
 */
fun getAdHocTaskFormDataUseCase(scope: Scope, holder: ParametersHolder): GetAdHocTaskFormDataUseCase =
    GetAdHocTaskFormDataUseCase(scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getLastBookingSyncTimeUseCase(scope: Scope, holder: ParametersHolder): GetLastBookingSyncTimeUseCase =
    GetLastBookingSyncTimeUseCase(scope.get(), scope.get())

/**
 * One dependency, the local PPE stock levels V2 repository.
 */
fun getPpeSuppliesV2LastSyncTimeUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetPpeSuppliesV2LastSyncTimeUseCase = GetPpeSuppliesV2LastSyncTimeUseCase(scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getSendObservationDisplayNameAnalyticsUseCase(
    scope: Scope,
    holder: ParametersHolder
): SendObservationDisplayNameAnalyticsUseCase = SendObservationDisplayNameAnalyticsUseCase(scope.get(), scope.get())

/**
 * One dependency, TaskRepository.
 */
fun getTaskRecordUseCase(scope: Scope, holder: ParametersHolder): TaskQueryUseCase =
    TaskQueryUseCase(scope.get())

/**
 * Six dependencies, each looked up by type.
 */
fun getUpdateCompletedTaskUseCase(scope: Scope, holder: ParametersHolder): UpdateCompletedTaskUseCase =
    UpdateCompletedTaskUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * DataSourceTempBooking and the local task repository, per provideCanNavigateAwayUseCase.
 */
fun getCanNavigateAwayUseCase(scope: Scope, holder: ParametersHolder): CanNavigateAwayUseCase =
    CanNavigateAwayUseCase(scope.get(), scope.get())

/**
 * No dependencies.
 */
fun getCustomisedTermsResponseMapper(
    scope: Scope,
    holder: ParametersHolder
): CustomisedTermsResponseToEntityMapper = CustomisedTermsResponseToEntityMapper()

/**
 * Six dependencies, one fewer than the ad hoc Waterlow use case.
 */
fun getPostWaterlowFormUseCase(scope: Scope, holder: ParametersHolder): PostWaterlowFormUseCase =
    PostWaterlowFormUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Ten positional lookups, in the order provideGetTaskRecordsListItemsUseCase names them.
 */
fun getTaskRecordsListItemsUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetTaskRecordsListItemsUseCase = GetTaskRecordsListItemsUseCase(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Two dependencies, each looked up by type.
 */
fun getVisitTaskForBookingIdUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetVisitTaskForBookingIdUseCase = GetVisitTaskForBookingIdUseCase(scope.get(), scope.get())

/**
 * One dependency, resolved by type.
 */
fun getTempObservationTaskUseCase(
    scope: Scope,
    holder: ParametersHolder
): DeleteTempObservationTasksUseCase = DeleteTempObservationTasksUseCase(scope.get())

/**
 * One dependency, resolved by type.
 */
fun getUserInfoUseCase(scope: Scope, holder: ParametersHolder): GetUserInfoUseCase =
    GetUserInfoUseCase(scope.get())

/**
 * Three dependencies; the module registers this type as a factory.
 */
fun getMigratePreferencesDbUseCase(scope: Scope, holder: ParametersHolder): MigratePreferencesDbUseCase =
    MigratePreferencesDbUseCase(scope.get(), scope.get(), scope.get())

/**
 * Uses the Context Koin was started with, so it fails if none was given.
 */
fun getCustomerFormBuilder(scope: Scope, holder: ParametersHolder): CustomerFormBuilder =
    CustomerFormBuilder(scope.androidContext())

/**
 * Remote task repository, local office repository, TasksAdapterUtil and logger, per
 * provideGetDoneTasksForCustomerUseCase.
 */
fun getDoneTasksForCustomerUseCase(scope: Scope, holder: ParametersHolder): GetDoneTasksForCustomerUseCase =
    GetDoneTasksForCustomerUseCase(scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Five dependencies in the order provideGetTask names them.
 */
fun getTask(scope: Scope, holder: ParametersHolder): GetTask = GetTask(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

/**
 * Customer repository and logger.
 */
fun getCustomer(scope: Scope, holder: ParametersHolder): GetCustomer = GetCustomer(scope.get(), scope.get())

// Koin definitions: private factory functions that build use cases from the module's dependencies,
// covering task, settings, office and GP Connect items.
private fun provideLoadTaskDetailsToBottomDialogUseCase(scope: Scope, parameters: ParametersHolder): LoadTaskDetailsToBottomDialogUseCase {
    // Takes GetCompletedTaskDetailUseCase among its six arguments; the named arguments let the
    // constructor's parameter order change without edits here, but each name must match a
    // constructor parameter.
    return LoadTaskDetailsToBottomDialogUseCase(
        getCompletedTaskDetailUseCase = scope.get(),
        taskRepository = scope.get(),
        tempTasksRepository = scope.get(),
        repositoryLogger = scope.get(),
        doneTaskRepository = scope.get(),
        repositoryAnalytics = scope.get(),
    )
}

private fun provideUseCaseSaveTaskNotes(scope: Scope, parameters: ParametersHolder): UseCaseSaveTaskNotes {
    // Combines a task repository, the local task and user repositories, a logger repository and an
    // analytics repository, all resolved by type.
    return UseCaseSaveTaskNotes(
        repositoryTask = scope.get(),
        localTaskRepository = scope.get(),
        localUserRepository = scope.get(),
        repositoryLogger = scope.get(),
        repositoryAnalytics = scope.get(),
    )
}


// The callback is passed in as the first definition parameter.
private fun provideVerifyBarcodeMatchDiagnosticUseCase(scope: Scope, parameters: ParametersHolder): VerifyBarcodeMatchDiagnosticUseCase {
    // The callback is read by index, so it has to be the first value given in parametersOf; only
    // the logger comes from the scope.
    return VerifyBarcodeMatchDiagnosticUseCase(
        onVerifyResult = parameters.get(0),
        logger = scope.get(),
    )
}

private fun provideGetGPConnectPermissionUseCase(scope: Scope, parameters: ParametersHolder): GetGPConnectPermissionUseCase {
    // A local permission repository and logger; CanReadGPConnectUseCase wraps the result.
    return GetGPConnectPermissionUseCase(
        localPermissionRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideCanReadGPConnectUseCase(scope: Scope, parameters: ParametersHolder): CanReadGPConnectUseCase {
    // Takes the GP Connect permission use case rather than the permission repository, so it reads
    // permissions through that use case.
    return CanReadGPConnectUseCase(
        getGPConnectPermissionUseCase = scope.get(),
        logger = scope.get(),
    )
}

private fun provideStartGPConnectUseCase(scope: Scope, parameters: ParametersHolder): StartGPConnectUseCase {
    // Same three dependency types as the MAR chart starter below.
    return StartGPConnectUseCase(
        networkEnvironment = scope.get(),
        localUserRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideStartMarChartUseCase(scope: Scope, parameters: ParametersHolder): StartMarChartUseCase {
    // Identical argument list to the GP Connect starter above.
    return StartMarChartUseCase(
        networkEnvironment = scope.get(),
        localUserRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetOfficeUseCase(scope: Scope, parameters: ParametersHolder): GetOfficeUseCase {
    // Local office repository and logger.
    return GetOfficeUseCase(
        localOfficeRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideChangeOfficeUseCase(scope: Scope, parameters: ParametersHolder): ChangeOfficeUseCase {
    // The clear cache use case it receives is the single bound to ClearCacheUseCase and
    // SessionRunner in the module.
    return ChangeOfficeUseCase(
        clearCacheUseCase = scope.get(),
        localOfficeRepositoryInterface = scope.get(),
        taskRepository = scope.get(),
    )
}


/**
 * Public, unlike its neighbours; takes only the local settings repository.
 */
fun provideGetOpenPassEnabledUseCase(scope: Scope, parameters: ParametersHolder): GetOpenPassEnabledUseCase {
    return GetOpenPassEnabledUseCase(
        localSettingsRepository = scope.get(),
    )
}

/**
 * Local settings repository and logger.
 */
fun provideGetVisitsDisplayedUserCase(scope: Scope, parameters: ParametersHolder): GetVisitsDisplayedUserCase {
    return GetVisitsDisplayedUserCase(
        localSettingsRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetOfflineCpmDataUseCase(scope: Scope, parameters: ParametersHolder): GetOfflineCpmDataUseCase {
    // Seven dependencies including Gson, alongside user, customer, care plan, DMD and offline CPM
    // info repositories and a logger.
    return GetOfflineCpmDataUseCase(
        localUserRepository = scope.get(),
        customerRepository = scope.get(),
        localCarePlanRepositoryInterface = scope.get(),
        dmdRepositoryInterface = scope.get(),
        offlineCpmDataInfoRepositoryInterface = scope.get(),
        logger = scope.get(),
        gson = scope.get(),
    )
}

private fun provideGetSettingsUseCase(scope: Scope, parameters: ParametersHolder): GetSettingsUseCase {
    // Only the local settings repository.
    return GetSettingsUseCase(
        localSettingsRepositoryInterface = scope.get(),
    )
}

private fun provideGetUserSettingsUseCase(scope: Scope, parameters: ParametersHolder): GetUserSettingsUseCase {
    // Reads through six repositories; the setter below takes exactly the same six, so both act on
    // the same registered instances of those types.
    return GetUserSettingsUseCase(
        localSettingsRepository = scope.get(),
        localOfficeRepository = scope.get(),
        localUserRepository = scope.get(),
        customisedTermsRepository = scope.get(),
        localPermissionRepository = scope.get(),
        localCpmDataInfoRepositoryInterface = scope.get(),
    )
}

private fun provideSetUserSettingsUseCase(scope: Scope, parameters: ParametersHolder): SetUserSettingsUseCase {
    // Mirrors the getter's argument list name for name.
    return SetUserSettingsUseCase(
        localSettingsRepository = scope.get(),
        localOfficeRepository = scope.get(),
        localUserRepository = scope.get(),
        customisedTermsRepository = scope.get(),
        localPermissionRepository = scope.get(),
        localCpmDataInfoRepositoryInterface = scope.get(),
    )
}

private fun provideGetLocalTaskDetailRecordsUseCase(scope: Scope, parameters: ParametersHolder): GetLocalTaskDetailRecordsUseCase {
    // Task repository, base task mapper and logger.
    return GetLocalTaskDetailRecordsUseCase(
        taskRepository = scope.get(),
        baseTaskMapper = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetDoneTasksForCustomerUseCase(scope: Scope, parameters: ParametersHolder): GetDoneTasksForCustomerUseCase {
    // Takes TasksAdapterUtil, so completed tasks from the remote repository can be mapped with the
    // same adapter the task records use case uses.
    return GetDoneTasksForCustomerUseCase(
        remoteTaskRepository = scope.get(),
        localOfficeRepository = scope.get(),
        tasksAdapterUtil = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetRemoteTaskDetailRecordsUseCase(scope: Scope, parameters: ParametersHolder): GetRemoteTaskDetailRecordsUseCase {
    // Remote task repository, local office repository and logger.
    return GetRemoteTaskDetailRecordsUseCase(
        remoteTaskRepository = scope.get(),
        localOfficeRepository = scope.get(),
        logger = scope.get(),
    )
}

private fun provideGetTaskRecordsListItemsUseCase(scope: Scope, parameters: ParametersHolder): GetTaskRecordsListItemsUseCase {
    // The named arguments show which slot each of the ten positional get() calls in the module
    // fills.
    return GetTaskRecordsListItemsUseCase(
        getRemoteTaskDetailRecordsUseCase = scope.get(),
        getLocalTaskDetailRecordsUseCase = scope.get(),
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

// Definitions for the Koin `single` entries that build the document, observation,
// booking, permission, task and visit use cases from the current scope.
private fun Scope.provideObservationImageUseCase(
    parameters: ParametersHolder
): GetObservationImageUseCase {
    // The explicit type argument pins the lookup to GetDocumentImageUseCase, the single registered
    // in the module.
    return GetObservationImageUseCase(get<GetDocumentImageUseCase>())
}

fun Scope.provideSaveDocumentImageUseCase(
    parameters: ParametersHolder
): SaveDocumentImageUseCase {
    // The type arguments make the compiler check each slot: user repository, ImageRepository2,
    // Logger, FileUtils, then the offline saver.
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
    // Two dependencies, each looked up by type.
    return SaveDocumentImageOfflineUseCase(get(), get())
}

private fun Scope.provideSaveRemoteDocumentImageUrlLocallyUseCase(
    parameters: ParametersHolder
): SaveRemoteDocumentImageUrlLocallyUseCase {
    // Three dependencies, each looked up by type.
    return SaveRemoteDocumentImageUrlLocallyUseCase(
        get(),
        get(),
        get(),
    )
}

private fun Scope.provideSaveObservationImageUseCase(
    parameters: ParametersHolder
): SaveObservationImageUseCase {
    // Logger, FileUtils and the offline saver, without the user or image repository the document
    // image saver takes.
    return SaveObservationImageUseCase(get<Logger>(), get<FileUtils>(), get<SaveDocumentImageOfflineUseCase>())
}

private fun Scope.provideSaveDocumentUseCase(
    parameters: ParametersHolder
): SaveDocumentUseCase {
    // Four dependencies, each looked up by type.
    return SaveDocumentUseCase(
        get(),
        get(),
        get(),
        get(),
    )
}

private fun Scope.provideGetObservationV2ContentUseCase(
    parameters: ParametersHolder
): GetObservationV2ContentUseCase {
    // Eight typed lookups in fixed positions; the completed observation variant below uses the
    // identical list.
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

fun Scope.provideGetCompletedObservationV2ContentUseCase(
    parameters: ParametersHolder
): GetCompletedObservationV2ContentUseCase {

    // Same eight arguments in the same order as the observation content provider above.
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
    // The same list as the observation providers plus LocalDocumentRepositoryInterface in the
    // fifth slot, giving nine.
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
    // Temp booking data source first, local customer repository second.
    return GetStartedBookingUseCaseWithCustomer(get<DataSourceTempBooking>(), get<LocalCustomerRepositoryInterface>())
}

private fun Scope.provideGetSyncCustomerUseCaseThrottled(
    parameters: ParametersHolder
): GetSyncCustomerUseCaseThrottled {
    // Customer repository first, CustomerDataFetchThrottler second; the throttler is the module's
    // single.
    return GetSyncCustomerUseCaseThrottled(get<CustomerRepository>(), get<CustomerDataFetchThrottler>())
}

private fun Scope.provideCanNavigateAwayUseCase(
    parameters: ParametersHolder
): CanNavigateAwayUseCase {
    // Reads the temp booking data source and the local task repository.
    return CanNavigateAwayUseCase(get<DataSourceTempBooking>(), get<LocalTaskRepositoryInterface>())
}

private fun Scope.provideSetAndroidPermissionRequestUseCase(
    parameters: ParametersHolder
): SetAndroidPermissionRequestUseCase {
    // The setter and checker below both wrap AndroidPermissionsRepositoryInterface.
    return SetAndroidPermissionRequestUseCase(get<AndroidPermissionsRepositoryInterface>())
}

fun Scope.provideCheckAndroidPermissionRequestUseCase(
    parameters: ParametersHolder
): CheckAndroidPermissionRequestUseCase {
    // Same repository type as the setter above.
    return CheckAndroidPermissionRequestUseCase(get<AndroidPermissionsRepositoryInterface>())
}

private fun Scope.provideGetAllTaskInformationUseCase(
    parameters: ParametersHolder
): GetAllTaskInformationUseCase {
    // Three dependencies, each looked up by type.
    return GetAllTaskInformationUseCase(
        get(),
        get(),
        get(),
    )
}

private fun Scope.provideGetTaskReasonCodesUseCase(
    parameters: ParametersHolder
): GetTaskReasonCodesUseCase {
    // Fetched user first, but passed second: the constructor's positional order is
    // SyncItemRepository then local user repository.
    val localUserRepository = get<LocalUserRepositoryInterface>()
    val syncItemRepository = get<SyncItemRepository>()
      return GetTaskReasonCodesUseCase(syncItemRepository, localUserRepository)
}

private fun Scope.provideCreateAdhocTaskInformationUseCase(
    parameters: ParametersHolder
): CreateAdhocTaskInformationUseCase {
    // The fifth argument is a SpecificTaskJsonMapper built inline rather than taken from its
    // factory definition; the other eight come from the scope.
    return CreateAdhocTaskInformationUseCase(
        get(),
        get(),
        get(),
        get(),
        SpecificTaskJsonMapper(),
        get(),
        get(),
        get(),
        get(),
    )
}

private fun Scope.provideSubmitTaskUseCase(
    parameters: ParametersHolder
): SubmitTaskUseCase {
    // Typed lookups: local user repository, TaskRepository, VisitRepository and ImageRepository2.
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
    // One dependency, TaskRepository.
    return TaskQueryUseCase(get<TaskRepository>())
}

private fun Scope.provideVisitTaskUseCase(parameters: ParametersHolder): VisitTaskUseCase {
    // The same single TaskRepository dependency as TaskQueryUseCase.
    return VisitTaskUseCase(get<TaskRepository>())
}

private fun Scope.provideIsVisitsEnabledUseCase(
    parameters: ParametersHolder
): IsVisitsEnabledUseCase {
    // Fetched user then sync item repository, but passed as sync item repository first, matching
    // the constructor order.
    val localUserRepository = get<LocalUserRepositoryInterface>()
    val syncItemRepository = get<SyncItemRepository>()
    return IsVisitsEnabledUseCase(syncItemRepository, localUserRepository)
}


private fun Scope.provideGetSyncCareWorkerUseCaseThrottled(
    parameters: ParametersHolder
): GetSyncCareWorkerUseCaseThrottled {
    // Two dependencies, each looked up by type.
    return GetSyncCareWorkerUseCaseThrottled(get(), get())
}


private fun Scope.provideRepositoryTagHolder(
    parameters: ParametersHolder
): RepositoryTagHolder {
    // One dependency, VisitRepository.
    return RepositoryTagHolder(get<VisitRepository>())
}

// Dependency-injection providers for the record-break, queue, customer, document,
// task and sync-time use cases and their mappers.

private fun Scope.provideRecordBreakUseCase(
    params: ParametersHolder
): RecordBreakUseCase {
    // Journal repository, local user repository and logger; the can-record-break provider takes
    // the same three.
    return RecordBreakUseCase(
        repositoryJournal = get(),
        localUserRepositoryInterface = get(),
        logger = get(),
    )
}

private fun Scope.provideCanRecordBreakUseCase(
    params: ParametersHolder
): CanRecordBreakUseCase {
    // Identical argument list to the record break provider above.
    return CanRecordBreakUseCase(
        repositoryJournal = get(),
        localUserRepositoryInterface = get(),
        logger = get(),
    )
}

private fun Scope.provideRequestQueueDoctorUseCase(
    params: ParametersHolder
): RequestQueueDoctorUseCase {
    // A queue monitor repository and a logger.
    return RequestQueueDoctorUseCase(
        repositoryQueueMonitor = get(),
        logger = get(),
    )
}

fun Scope.provideCustomerEntityDomainMapper(params: ParametersHolder): CustomerEntityDomainMapper {
    // No dependencies; params is not read.
    return CustomerEntityDomainMapper()
}

private fun Scope.provideGetMedicalHistoryUseCase(params: ParametersHolder): GetMedicalHistoryUseCase {
    // Fetched as customer, user, logger, but passed as customer, logger, user to match the
    // constructor's order.
    val customerRepository = get<CustomerRepository>()
    val localUserRepository = get<LocalUserRepositoryInterface>()
    val logger = get<LoggerRepository>()

    return GetMedicalHistoryUseCase(customerRepository, logger, localUserRepository)
}

private fun Scope.provideCustomerFormBuilder(params: ParametersHolder): CustomerFormBuilder {
    // get<Context>() resolves the Context registered when Koin was started with an Android
    // context.
    val context = get<Context>()
    return CustomerFormBuilder(context)
}

private fun Scope.provideDocumentTemplateMapper(params: ParametersHolder): DocumentTemplateEntityToCreateDocumentItemModelMapper {
    // No dependencies.
    return DocumentTemplateEntityToCreateDocumentItemModelMapper()
}

private fun Scope.provideDocumentListItemMapper(params: ParametersHolder): DocumentListItemMapper {
    // Built from the Context held by Koin.
    return DocumentListItemMapper(
        context = get<Context>()
    )
}

private fun Scope.provideDocumentListItemToDocumentParamsMapper(params: ParametersHolder): DocumentListItemToDocumentParamsMapper {
    // No dependencies.
    return DocumentListItemToDocumentParamsMapper()
}

private fun Scope.provideGetCareWorkersRoles(params: ParametersHolder): GetCareWorkersRoles {
    // Same two named dependencies as the module's inline definition for this type.
    return GetCareWorkersRoles(
        careWorkersRepository = get(),
        logger = get(),
    )
}

private fun Scope.provideGetCurrentUserBid(params: ParametersHolder): GetCurrentUserBid {
    // Local user repository and logger.
    return GetCurrentUserBid(
        localUserRepository = get(),
        logger = get(),
    )
}


private fun Scope.provideGetUserFullDisplayNameUseCase(params: ParametersHolder): GetUserFullDisplayNameUseCase {
    // Combines the local user repository and the local care worker repository with a logger.
    return GetUserFullDisplayNameUseCase(
        localUserRepository = get(),
        localCareWorkerRepository = get(),
        logger = get(),
    )
}

fun Scope.provideGetFirstActionAfterLoginFlagUseCase(params: ParametersHolder): GetFirstActionAfterLoginFlagUseCase {
    // Reads through the local analytics repository; the setter further down takes the same two
    // dependencies.
    return GetFirstActionAfterLoginFlagUseCase(
        localAnalyticsRepository = get(),
        logger = get(),
    )
}

fun Scope.provideGetImageUrlsUseCase(params: ParametersHolder): GetImageUrlsUseCase {
    // Local user repository, local office repository and logger; the user image URL provider below
    // uses the same three.
    return GetImageUrlsUseCase(
        localUserRepository = get(),
        localOfficeRepository = get(),
        logger = get(),
    )
}

private fun Scope.provideGetUserImageUrlUseCase(params: ParametersHolder): GetUserImageUrlUseCase {
    // Same three dependencies as the image URL provider above.
    return GetUserImageUrlUseCase(
        localUserRepository = get(),
        localOfficeRepository = get(),
        logger = get(),
    )
}


private fun Scope.provideGetCareworkerListFilterUseCase(params: ParametersHolder): GetCareworkerListFilterUseCase {
    // The getter and setter below share the care workers repository type, so a filter set through
    // one is read through the same registered repository by the other.
    return GetCareworkerListFilterUseCase(
        careWorkersRepository = get(),
        logger = get(),
    )
}

private fun Scope.provideSetCareworkerListFilterUseCase(params: ParametersHolder): SetCareworkerListFilterUseCase {
    // Same two dependencies as the getter above.
    return SetCareworkerListFilterUseCase(
        careWorkersRepository = get(),
        logger = get(),
    )
}

private fun Scope.provideGetLastTaskUpdateUseCase(params: ParametersHolder): GetLastTaskUpdateUseCase {
    // Only the task repository.
    return GetLastTaskUpdateUseCase(
        taskRepository = get(),
    )
}

private fun Scope.provideGetTask(params: ParametersHolder): GetTask {
    // The local office repository is pinned to LocalOfficeRepositoryInterface; the other four are
    // inferred from the constructor.
    return GetTask(
        taskRepository = get(),
        customerRepository = get(),
        localOfficeRepository = get<LocalOfficeRepositoryInterface>(),
        taskEntityToTaskModelMapper = get(),
        logger = get(),
    )
}

private fun Scope.provideGetCustomer(params: ParametersHolder): GetCustomer {
    // Customer repository and logger.
    return GetCustomer(
        customerRepository = get(),
        logger = get(),
    )
}

/**
 * Takes both display name builders, V1 and V2, with the local user and customer repositories and a
 * logger.
 */
private fun Scope.provideBuildCustomerDisplayNameUseCase(
    params: ParametersHolder
): BuildCustomerDisplayNameUseCase = BuildCustomerDisplayNameUseCase(
    localUserRepository = get(),
    localCustomerRepository = get(),
    buildDisplayNameV1UseCase = get(),
    buildDisplayNameV2UseCase = get(),
    logger = get(),
)

/**
 * No dependencies.
 */
private fun Scope.provideBuildDisplayNameV1UseCase(
    params: ParametersHolder
): BuildDisplayNameV1UseCase = BuildDisplayNameV1UseCase()

/**
 * No dependencies.
 */
private fun Scope.provideBuildDisplayNameV2UseCase(
    params: ParametersHolder
): BuildDisplayNameV2UseCase = BuildDisplayNameV2UseCase()

/**
 * Local analytics repository and logger, the same pair as the getter.
 */
private fun Scope.provideSetFirstActionAfterLoginFlagUseCase(
    params: ParametersHolder
): SetFirstActionAfterLoginFlagUseCase = SetFirstActionAfterLoginFlagUseCase(
    localAnalyticsRepository = get(),
    logger = get(),
)

/**
 * Customer repository and logger.
 */
private fun Scope.provideGetCustomerLastSyncTime(
    params: ParametersHolder
): GetCustomerLastSyncTime = GetCustomerLastSyncTime(
    customerRepository = get(),
    logger = get(),
)

/**
 * Only the local PPE stock levels V2 repository.
 */
private fun Scope.provideGetPpeSuppliesV2LastSyncTimeUseCase(
    params: ParametersHolder
): GetPpeSuppliesV2LastSyncTimeUseCase {
    return GetPpeSuppliesV2LastSyncTimeUseCase(localPpeStockLevelsV2Repository = get())
}

/**
 * Office repository and logger.
 */
private fun Scope.provideGetOfficeLastSyncTime(
    params: ParametersHolder
): GetOfficeLastSyncTime = GetOfficeLastSyncTime(
    officeRepository = get(),
    logger = get(),
)

/**
 * Local repository, local user repository, customer repository and logger.
 */
private fun Scope.provideUpdateCustomerUseCase(
    params: ParametersHolder
): UpdateCustomerUseCase = UpdateCustomerUseCase(
    localRepository = get(),
    localUserRepository = get(),
    repositoryCustomer = get(),
    logger = get(),
)

/**
 * Takes its dependencies as plain arguments rather than from a Scope, so the caller resolves them.
 */
fun provideGetCareplanPermissionUseCase(
    permissionsRepository: PermissionsRepository,
    logger: Logger
): GetCareplanPermissionUseCase = GetCareplanPermissionUseCase(permissionsRepository, logger)

/**
 * No dependencies.
 */
fun provideWebviewOptionsMapper(): WebviewOptionsMapper = WebviewOptionsMapper()

/**
 * dateTimeRangeFactory is passed through unchanged, so the use case decides when to build
 * formatters; the module supplies ::provideCleanRelativeDateFormatter here.
 */
fun provideDownloadDocumentUseCase(
    userRepository: LocalUserRepositoryInterface,
    documentRepository: DocumentRepository,
    dateTimeRangeFactory: (DateTime, DateTime) -> RelativeDateFormatter,
    logger: Logger
): DownloadDocumentUseCase =
    DownloadDocumentUseCase(
        userRepository,
        documentRepository,
        dateTimeRangeFactory,
        logger
    )

/**
 * Start goes first and end last, with the shared RelativeDateFormatter.resources always in the middle slot.
 */
fun provideCleanRelativeDateFormatter(
    startingDateTime: DateTime,
    endingDateTime: DateTime
): RelativeDateFormatter = RelativeDateFormatter(startingDateTime, RelativeDateFormatter.resources, endingDateTime)

/**
 * One dependency, the local user repository.
 */
fun provideDisableOfflineLoginUseCase(
    userRepository: LocalUserRepositoryInterface
): DisableOfflineLoginUseCase = DisableOfflineLoginUseCase(userRepository)

/**
 * The named arguments map this function's shorter parameter names onto the constructor's names.
 */
fun provideSyncOfflineCpmDataUseCase(
    offlineCpmDataInfoRepository: OfflineCpmDataInfoRepositoryInterface,
    remoteCpmRepository: RemoteCpmRepositoryInterface,
    dmdRepository: DmdRepositoryInterface,
    permissionUseCase: GetCareplanPermissionUseCase,
    logger: Logger
): SyncOfflineCpmDataUseCase {
    // The permission use case passed in is the careplan permission check that
    // SyncOfflineCpmDataUseCase consults.
    return SyncOfflineCpmDataUseCase(
        offlineCpmDataInfoRepositoryInterface = offlineCpmDataInfoRepository,
        remoteCpmRepositoryInterface = remoteCpmRepository,
        dmdRepositoryInterface = dmdRepository,
        getCareplanPermissionUseCase = permissionUseCase,
        logger = logger,
    )
}

/**
 * Only the local user repository.
 */
fun provideHashInputAndCompareWithPasswordHashUseCase(
    userRepository: LocalUserRepositoryInterface
): HashInputAndCompareWithPasswordHashUseCase {
    return HashInputAndCompareWithPasswordHashUseCase(
        localUserRepository = userRepository,
    )
}

/**
 * The logger here is LoggerRepository, not the Logger type most other providers take.
 */
fun provideGetIsManagerUseCase(
    userRepository: LocalUserRepositoryInterface,
    logger: LoggerRepository
): GetIsManagerUseCase {
    return GetIsManagerUseCase(
        localUserRepository = userRepository,
        logger = logger,
    )
}

/**
 * Reads through AppPreferences, unlike the V2 tracker which reads the local document repository.
 */
fun provideGetDocumentImageUploadTrackerUseCase(
    prefs: AppPreferences,
    logger: Logger
): GetDocumentImageUploadTrackerUseCase {
    return GetDocumentImageUploadTrackerUseCase(
        dataSourcePreferences = prefs,
        logger = logger,
    )
}

/**
 * Called by provideGetDocumentV2ImageUploadTrackerUseCase with two scope lookups.
 */
fun getDocumentV2ImageUploadTrackerUseCase(
    documentRepository: LocalDocumentRepositoryInterface,
    logger: Logger
): GetDocumentV2ImageUploadTrackerUseCase {
    return GetDocumentV2ImageUploadTrackerUseCase(
        documentRepository = documentRepository,
        logger = logger
    )
}

/**
 * Same arguments as the formatted variant below; only the returned use case differs.
 */
fun getLastTaskSyncTime(localTaskRepositoryInterface: LocalTaskRepositoryInterface, logger: Logger): GetLastTaskSyncTime {
    return GetLastTaskSyncTime(
        taskRepository = localTaskRepositoryInterface,
        logger = logger,
    )
}

/**
 * Identical inputs to getLastTaskSyncTime.
 */
fun getLastTaskSyncTimeFormatted(localTaskRepositoryInterface: LocalTaskRepositoryInterface, logger: Logger): GetFormattedLastTaskSyncTime {
    return GetFormattedLastTaskSyncTime(
        taskRepository = localTaskRepositoryInterface,
        logger = logger,
    )
}

/**
 * Same two dependencies as the V2 image tracker.
 */
fun getDocumentV2SignatureTrackerUseCase(
    documentRepository: LocalDocumentRepositoryInterface,
    logger: Logger
): GetDocumentSignatureTrackerUseCase {
    return GetDocumentSignatureTrackerUseCase(
        documentRepository = documentRepository,
        logger = logger
    )
}

/**
 * Thirty parameters, all of different types, so each get() in the module's ClearCacheUseCase
 * definition finds a separate registration. Several parameter names differ from the constructor
 * names they feed, so the named arguments in the body are the mapping.
 */
fun provideClearCacheUseCase(
    context: Context,
    fileHelper: FileHelper,
    customerDataSource: IDataSourceDatabaseCustomer,
    visitDataSource: BookingDataSource,
    schedulingDataSource: VisitDataSource,
    adhocTaskDao: AdhocTaskDao,
    taskDatabaseDataSource: IDataSourceDatabaseTask,
    careworkerDataSource: CareworkerDataSourceContract,
    simpleEntityDataSource: SimpleEntityDataSource,
    communicationDataSource: CommunicationDataSource,
    ppeStockDataSource: PpeStockDataSource,
    carePlanDataSource: CarePlanDataSource,
    pendingItemDataSource: PendingItemDataSource,
    documentDataSource: DocumentDataSource,
    documentTemplateSyncDataSource: DocumentTemplateSyncDataSource,
    preferencesDatabase: PreferencesDatabase,
    dmdRepository: DmdRepositoryInterface,
    okHttpClient: Cache,
    networkApiService: NetworkApiService,
    logger: Logger,
    passVisitPreferences: CustomerPreferencesStore,
    biometricsRepositoryHolder: BiometricsRepositoryHolder,
    pinAuthenticationResetUseCase: PinAuthenticationResetUseCase,
    userRepository: LocalUserRepositoryInterface,
    syncStateDao: SyncStateDao,
    encryptedAppPreferences: IDataStorePreferencesUserDetails,
    fileRepository: FileRepository,
    encryptionKeyStore: EncryptionKeyStore,
    providedDataSourceFileManager: DataSourceFileManagerApi,
    keyedEntityDataSource: KeyedEntityDataSource,
): ClearCacheUseCase {
    // Each named argument pairs one parameter with its constructor slot, for example
    // visitDataSource goes to dataSourceDatabaseBooking and okHttpClient goes to networkCache;
    // renaming a parameter means changing its line here.
    return ClearCacheUseCase(
        context = context,
        fileHelper = fileHelper,
        dataSourceDatabaseCustomer = customerDataSource,
        dataSourceDatabaseBooking = visitDataSource,
        dataSourceDatabaseTagIn = schedulingDataSource,
        dataSourceDatabaseAdhocTask = adhocTaskDao,
        dataSourceDatabaseTask = taskDatabaseDataSource,
        dataSourceDatabaseCareworker = careworkerDataSource,
        dataSourceDatabaseSupportingData = simpleEntityDataSource,
        dataSourceDatabaseCommunication = communicationDataSource,
        dataSourceDatabasePpeStockLevel = ppeStockDataSource,
        dataSourceDatabaseCareplan = carePlanDataSource,
        dataSourceDatabasePendingTaskUpload = pendingItemDataSource,
        dataSourceDatabaseDocument = documentDataSource,
        dataSourceDatabaseDocumentTemplate = documentTemplateSyncDataSource,
        preferencesDatabase = preferencesDatabase,
        dmdRepositoryInterface = dmdRepository,
        networkCache = okHttpClient,
        dataSourceToken = networkApiService,
        logger = logger,
        dataSourceCustomerPreferences = passVisitPreferences,
        useCaseClearBiometricsPreference = biometricsRepositoryHolder,
        useCasePinAuthenticationReset = pinAuthenticationResetUseCase,
        localUserRepositoryInterface = userRepository,
        dataSourceRuntimeSettings = syncStateDao,
        dataStorePreferencesUserDetails = encryptedAppPreferences,
        repositoryDiagnostics = fileRepository,
        fileManagerSecuredData = encryptionKeyStore,
        dataSourceFileManager = providedDataSourceFileManager,
        dataSourceDatabaseRecordBreak = keyedEntityDataSource,
    )
}

/**
 * The FileHelper parameter is written out in full and comes from the staged utils package, a
 * different type from the imported FileHelper that provideClearCacheUseCase takes.
 */
fun provideDeleteDbUseCase(
    context: Context,
    useCase: com.draremex.passsystem.clean.duplicates.staged.utils.FileHelper,
    logger: Logger,
): DeleteDbUseCase {
    // Context, the staged FileHelper and logger, passed in order.
    return DeleteDbUseCase(context, useCase, logger)
}

/**
 * Accepts user, customer and logger repositories in that order and passes them to the constructor
 * as customer, logger, user.
 */
fun provideVerifyBarcodeMatchUseCase(
    userRepository: LocalUserRepositoryInterface,
    customerRepository: CustomerRepository,
    loggerRepository: LoggerRepository,
): VerifyBarcodeMatchUseCase {
    return VerifyBarcodeMatchUseCase(customerRepository, loggerRepository, userRepository)
}

/**
 * One dependency, resolved as the Gson registration.
 */
fun Scope.provideUniMapper(holder: ParametersHolder): UniMapper = UniMapper(get())

/**
 * Both arguments are inferred from the constructor, whereas provideIsVisitsEnabledUseCase fetches
 * them by explicit type.
 */
fun Scope.provideVisitUseCase(holder: ParametersHolder): IsVisitsEnabledUseCase = IsVisitsEnabledUseCase(get(), get())

/**
 * Three dependencies, each looked up by type.
 */
fun Scope.provideStoreCarePlanAndPostToWorkManagerUseCase(holder: ParametersHolder): StoreCarePlanAndPostToWorkManagerUseCase =
    StoreCarePlanAndPostToWorkManagerUseCase(get(), get(), get())

/**
 * Two dependencies; the module's SetBirthdayFilter definition is a factory.
 */
fun Scope.provideSetBirthdayFilter(holder: ParametersHolder): SetBirthdayFilter = SetBirthdayFilter(get(), get())

/**
 * Six dependencies, each looked up by type.
 */
fun Scope.provideGetCustomerDocumentsUseCase(holder: ParametersHolder): GetCustomerDocumentsUseCase =
    GetCustomerDocumentsUseCase(get(), get(), get(), get(), get(), get())

/**
 * Delegates to getDocumentV2ImageUploadTrackerUseCase, resolving its document repository and
 * logger from the scope.
 */
fun Scope.provideGetDocumentV2ImageUploadTrackerUseCase(holder: ParametersHolder): GetDocumentV2ImageUploadTrackerUseCase =
    getDocumentV2ImageUploadTrackerUseCase(get(), get())

/**
 * Three dependencies, each looked up by type.
 */
fun Scope.provideUploadFileUseCase(holder: ParametersHolder): UploadFileUseCase = UploadFileUseCase(get(), get(), get())

/**
 * No dependencies.
 */
fun Scope.provideDelayUseCase(holder: ParametersHolder): DelayUseCase = DelayUseCase()

/**
 * One dependency, resolved by type.
 */
fun Scope.provideTempObservationTaskUseCase(holder: ParametersHolder): ClearTempObservationAdhocTasksUseCase =
    ClearTempObservationAdhocTasksUseCase(get())

/**
 * Two dependencies, each looked up by type.
 */
fun Scope.provideUpdateTaskUploadingState(holder: ParametersHolder): UpdateTaskUploadingState =
    UpdateTaskUploadingState(get(), get())

/**
 * Two dependencies, each looked up by type.
 */
fun Scope.provideGetOfficeBidUseCase(holder: ParametersHolder): GetOfficeBidUseCase = GetOfficeBidUseCase(get(), get())

/**
 * Two dependencies, each looked up by type.
 */
fun Scope.provideUpdateUnscheduledVisitNotes(holder: ParametersHolder): UpdateUnscheduledVisitNotes =
    UpdateUnscheduledVisitNotes(get(), get())

/**
 * Four dependencies, matching the module's single for GetInitialScreenInfoUseCase.
 */
fun Scope.provideBaseUseCase(holder: ParametersHolder): GetInitialScreenInfoUseCase = GetInitialScreenInfoUseCase(get(), get(), get(), get())

/**
 * Three dependencies, each looked up by type.
 */
fun Scope.provideCustomerUseCase(holder: ParametersHolder): GetCustomerAboutMeUseCase = GetCustomerAboutMeUseCase(get(), get(), get())

/**
 * Four dependencies, matching the module's single for PostCommunicationUseCase.
 */
fun Scope.provideCommunicationUseCase2(holder: ParametersHolder): PostCommunicationUseCase = PostCommunicationUseCase(get(), get(), get(), get())

/**
 * Keeps the start and end order of provideCleanRelativeDateFormatter and has the same (DateTime,
 * DateTime) -> RelativeDateFormatter shape, so ::createDateTimeRange fits wherever that formatter
 * factory is accepted.
 */
fun createDateTimeRange(
    startingDateTime: DateTime,
    endingDateTime: DateTime
): RelativeDateFormatter = provideCleanRelativeDateFormatter(startingDateTime, endingDateTime)

/**
 * Six dependencies, each looked up by type.
 */
fun Scope.provideCreateUnscheduledVisitUseCase(holder: ParametersHolder): CreateUnscheduledVisitUseCase =
    CreateUnscheduledVisitUseCase(get(), get(), get(), get(), get(), get())

/**
 * Returns the registered GetCustomerUseCase, which the module declares as a single.
 */
fun Scope.provideGetCustomerUseCase(holder: ParametersHolder): GetCustomerUseCase = get()

/**
 * Two dependencies, the same as the module's definition for this type.
 */
fun Scope.provideGetUserDisplayNameUseCase(holder: ParametersHolder): GetUserDisplayNameUseCase =
    GetUserDisplayNameUseCase(get(), get())

/**
 * The three get() calls are typed by provideDeleteDbUseCase's parameters, so they resolve Context,
 * the staged FileHelper and Logger.
 */
fun Scope.createDeleteDbUseCase(holder: ParametersHolder): DeleteDbUseCase = provideDeleteDbUseCase(get(), get(), get())
