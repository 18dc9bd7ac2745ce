/*
 * Tells Koin how to build each screen's view model, plus a few shared use cases and helpers. A
 * `viewModel` entry gives one instance per Android ViewModel owner, a `single` entry one shared
 * instance, and a `factory` entry a fresh instance on every request. Dependencies are resolved by
 * type through `get()`. Runtime values such as customer bids come from the caller's
 * `parametersOf`, read by position, by destructuring or by type. Below the module, top-level
 * functions and lambdas taking a Scope and a ParametersHolder build the same kinds of objects with
 * named or explicitly typed lookups; the module calls two of them, and Scope extension functions
 * wrap several others. Every repository, use case and the Android context resolved here must be
 * registered in the same Koin application before a definition is first requested.
 */
package com.draremex.passsystem.clean.di

import com.draremex.passforcare.data.utils.PassforcareUtils
import com.draremex.passforcare.domain.usecases.SessionTimeoutValueUseCase
import com.draremex.passforcare.domain.usecases.weltaLia.ManageTagOutRemindersUseCase
import com.draremex.passforcare.domain.usecases.visit.GetUnscheduledStartingVisitDetailsUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapConverter
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale.BradenScaleViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningViewModel
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomizedTermsViewModel
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewObservationListViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskOptionsViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListViewModel
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsViewModel
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidgetSharedViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.CarePackageViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect.CustomerCardGPConnectViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.marChart.CardMarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerMedicalHistoryViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager.CustomerCardMenuViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectViewModel
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.tag.TaginViewModel
import com.draremex.passsystem.clean.presentation.ui.tagOutReminder.TagOutReminderViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksViewModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosSharedViewModel
import com.draremex.passsystem.clean.presentation.ui.timeout.SessionTimeoutViewModel
import com.draremex.passsystem.clean.presentation.ui.timeout.TimeoutDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.ui.webview.AuthWebViewViewModel
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.shared.login.CleanLoginViewModel
import com.draremex.passsystem.shared.login.CleanSyncViewModel
import com.draremex.passsystem.shared.login.GetVisitInProgressTaskAndCustomerUseCase
import com.draremex.passsystem.ui.screens.account.AccountCareworkerViewModel
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.account.OfficeDetailsViewModel
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationViewModel
import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel
import com.draremex.passsystem.ui.screens.communication.AddEditCommunicationViewModel
import com.draremex.passsystem.ui.screens.communication.CommunicationsListViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.office.OfficeSelectionViewModel
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import com.draremex.passsystem.ui.screens.task.TaskUpdater
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakViewModel
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeViewModel
import com.path.android.jobqueue.JobManager
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatch
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingDetailsBottomDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingListAdapterMapper
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingListViewModel
import com.draremex.passsystem.clean.presentation.ui.bookingList.NavigationOptionsViewModel
import com.draremex.passsystem.clean.presentation.ui.imageViewer.ImageViewerV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.ppe.child.PpeV2ViewPagerItemViewModel
import com.draremex.passsystem.clean.presentation.ui.statusBanner.VisitInProgressBannerViewModel
import com.draremex.passsystem.clean.presentation.ui.visitNotes.VisitNotesViewModel
import com.draremex.passsystem.shared.LoaderViewModel
import com.draremex.passsystem.shared.modules.permissions.PermissionsViewModel
import com.draremex.passsystem.ui.screens.barcodeScanner.BarCodeScanningViewModel
import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerViewModel
import com.draremex.passsystem.ui.screens.booking.BookingsViewModel
import com.draremex.passsystem.ui.screens.careworker.CareworkerListViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsViewModel
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryViewModel
import com.draremex.passsystem.ui.screens.customer.summary.SummarySection
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaEntryViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaIdentitiesViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.myAccountAndSettings.MyAccountAndSettingsViewModel
import com.draremex.passsystem.ui.screens.ppe.PpeViewModel
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiActionListViewModel
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerActionListViewModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import com.draremex.passforcare.domain.usecases.analytics.AnalyticsUseCase
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsViewModel
import com.draremex.passsystem.shared.modules.permissions.PermissionViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import org.koin.android.ext.koin.androidContext
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationServiceInterface
import com.draremex.passforcare.domain.usecases.account.UseCaseSetUpAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseGetAccount
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.domain.usecases.analytics.DeviceLoggingUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsPreferenceRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationsAsReadUseCase
import com.draremex.passforcare.domain.usecases.communication.PostCommunicationUseCase
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin
import com.draremex.passforcare.domain.usecases.nfc.AssignNfcTagUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.task.TaskQueryUseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.GetOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import com.draremex.passsystem.ui.screens.task.GeneralTaskStateMapper
import com.draremex.passsystem.ui.screens.task.TaskImageMapper
import com.draremex.passsystem.ui.screens.task.TaskCompletionChecks
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import com.draremex.passsystem.ui.screens.task.TaskFilterStore
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModelParameters
import app.domain.mfa.SessionRunner
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.account.GetAccountDetailsUseCase
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomOpenHelpCenterUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.office.ChangeOfficeUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passforcare.domain.usecases.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationSetPin
import com.draremex.passforcare.domain.usecases.recordbreak.CanRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.RecordBreakUseCase
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitsForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.ChangeTemporaryPasswordUseCase
import com.draremex.passsystem.ui.screens.visit.VisitInformationMapper
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModelParameters
import com.draremex.passsystem.ui.state.OnlineCheck
import com.draremex.passsystem.ui.utils.DateFormatter
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
// Koin definitions for the app's view models and the helpers they depend on.
val viewModelModule: Module = module {
    // Registered as a single, so its four dependencies are fixed when it is first built. Every
    // view model that injects this use case sees that same instance and any state it keeps.
    single {
        GetVisitInProgressTaskAndCustomerUseCase(get(), get(), get(), get())
    }

    // The instance is created through Android's ViewModelProvider, so one owner (an activity,
    // fragment or navigation entry) keeps the same instance across configuration changes until the
    // owner is cleared. Its six dependencies are resolved only at that first creation.
    viewModel {
        CleanSyncViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // Each positional `get()` takes its type from the constructor parameter at the same position.
    // Reordering that constructor's parameters therefore changes which definition each call
    // resolves, and two parameters of one type receive the same definition.
    viewModel {
        CleanLoginViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // Takes no constructor arguments and depends on no other definition. Each owner still gets its
    // own instance.
    viewModel {
        CustomerCardGPConnectViewModel()
    }

    // If the one dependency's type is not registered, resolution fails when a screen first asks
    // for this view model, not when the module is loaded.
    viewModel {
        AdHocNewTaskOptionsViewModel(
            get()
        )
    }

    viewModel {
        // The seven use cases are bound here by position. `createAnalyticsViewModel` below binds
        // the same class by parameter name, so it is not affected by constructor order.
        AnalyticsViewModel(get(), get(), get(), get(), get(), get(), get())
    }

    viewModel {
        // All seven dependencies are resolved together at first creation. If any one lookup fails,
        // the whole view model is not created.
        OfflineCpmViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Three dependencies, each inferred from its constructor position.
        BodyMapsViewModel(get(), get(), get())
    }

    viewModel {
        // Screens share this instance only if they request it from the same owner, such as a
        // common parent activity. Requests from different owners get separate instances.
        BodyMapsWidgetSharedViewModel()
    }

    viewModel {
        // The dependency type is inferred from the constructor here.
        // `createTemporallyPasswordViewModelLambda` asks for `ChangeTemporaryPasswordUseCase` by
        // explicit type instead.
        TemporallyPasswordViewModel(
            get()
        )
    }

    viewModel {
        // Six dependencies, resolved by position when the owner first requests the view model.
        TimeoutDialogViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Six positional dependencies. A repeated request from the same owner returns the cached
        // instance, without resolving them again.
        GPConnectDialogViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // Five positional dependencies. Any `SessionTimeoutValueUseCase` among them would be the
        // single registered further down, shared with every other consumer.
        SessionTimeoutViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Two positional dependencies. If either `ManageTagOutRemindersUseCase` or
        // `SessionTimeoutValueUseCase` is among them, it resolves to the shared single.
        TagOutReminderViewModel(
            get(),
            get()
        )
    }

    viewModel {
        // Two dependencies. This entry reads no caller parameters, so any values passed with
        // `parametersOf` are ignored.
        BarcodeViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        // Two positional dependencies, inferred from the constructor's parameter types.
        TaginViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        // Five positional dependencies. A change to the constructor's parameter list must be
        // matched by the number of `get()` calls here, or this file stops compiling.
        ReadNFCTagFragmentViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Eight positional dependencies, all resolved on first creation for the owner.
        TagViewModelV2(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // One dependency. Screens that must see the same completion state have to request this
        // view model from a common owner.
        SharedCompletionViewModel(
            get()
        )
    }

    viewModel {
        // Twenty-one positional dependencies. With this many, constructor order is the only thing
        // binding each `get()` to its parameter, so edits to the constructor need a matching check
        // here.
        TaskDetailViewModel(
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
        )
    }

    viewModel {
        // Three dependencies. Sharing the instance between screens depends on which owner they
        // request it from.
        ThreeLittlePhotosSharedViewModel(
            get(),
            get(),
            get(),
        )
    }

    single {
        // `androidContext()` returns the context given to Koin at start-up and throws if none was
        // given. As a single, one job manager is built for the whole process and handed to every
        // consumer.
        JobManager(androidContext())
    }

    viewModel {
        // Three positional dependencies, resolved once per owner.
        TasksViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Three positional dependencies, inferred by type.
        TasksFiltersViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Ten positional dependencies. A missing registration for any of them fails creation of
        // the view model.
        UploadStatusViewModel(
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
        )
    }

    viewModel {
        // Two positional dependencies.
        CareWorkerDocumentsViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        // Receives the context registered with Koin at start-up, not the context of the screen
        // that requests the view model.
        CustomerCardDocumentsViewModel(
            androidContext(),
            get(),
        )
    }

    viewModel {
        // Four positional dependencies.
        AddDocumentViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // The start-up context comes first, followed by five dependencies resolved by type.
        DocumentsListViewModel(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Three positional dependencies.
        CareWorkersFiltersViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // One dependency, resolved by the constructor's parameter type.
        CustomizedTermsViewModel(
            get(),
        )
    }

    viewModel {
        // Eleven positional dependencies, resolved when the owner first requests the view model.
        CustomerCardViewModel(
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
        )
    }

    factory {
        // A factory, so each injection point gets its own `CustomerDetailsFlows` and no state is
        // shared between consumers. `provideCustomerDetailsFlows` at the end of the file builds it
        // the same way.
        CustomerDetailsFlows(
            get(),
            get(),
            get(),
        )
    }

    // The three destructured values are read by position from the caller's `parametersOf`. They
    // must come in the order customerBid, bookingSource, bookingSourceId, and the two nullable
    // ones may be null. Because the instance is cached per owner, values passed on a later request
    // from the same owner are not used.
    viewModel { (customerBid: String, bookingSource: String?, bookingSourceId: String?) ->
        CustomerVisitsViewModel(
            customerBid,
            bookingSource,
            bookingSourceId,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // Two positional dependencies.
        CustomerActionFiltersViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        // Eight positional dependencies, resolved once per owner.
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // One dependency, resolved by type.
        GPConnectViewModel(
            get(),
        )
    }

    viewModel {
        // One dependency, resolved by type.
        MarChartViewModel(
            get(),
        )
    }

    viewModel {
        // Seventeen positional dependencies. The form view models that follow are registered the
        // same way, so each one needs its own check whenever its constructor changes.
        BradenScaleViewModel(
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
        )
    }

    viewModel {
        // Eighteen positional dependencies, one more than most of the form view models around it.
        NutritionalScreeningViewModel(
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
        )
    }

    viewModel {
        // Seventeen positional dependencies, bound purely by constructor order.
        FallsScreeningViewModel(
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
        )
    }

    viewModel {
        // Seventeen positional dependencies, bound purely by constructor order.
        BowelAssessmentViewModel(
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
        )
    }

    viewModel {
        // Seventeen positional dependencies, bound purely by constructor order.
        FluidChartViewModel(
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
        )
    }

    viewModel {
        // Seventeen positional dependencies, bound purely by constructor order.
        MUSTViewModel(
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
        )
    }

    viewModel {
        // Twenty-one positional dependencies. `createWaterlowPressureUlcerAssessmentViewModel`
        // builds the same class by parameter name and takes its resources from the Android context
        // instead of resolving them.
        WaterlowPressureUlcerAssessmentViewModel(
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
        )
    }

    viewModel {
        // Five positional dependencies. `createCustomerCardOpenPassViewModel` builds the same
        // class the same way from a given scope.
        CustomerCardOpenPassViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // Eleven positional dependencies. `createCustomersFiltersViewModel` passes the same eleven
        // by name.
        CustomersFiltersViewModel(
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
        )
    }

    viewModel {
        // No dependencies.
        ToolbarViewModel()
    }

    viewModel {
        // Two positional dependencies.
        TaskDetailCareRecordsViewModel(
            get(),
            get()
        )
    }

    viewModel {
        // Positional dependencies, inferred from the constructor's parameter types.
        CustomerCardDetailsEditViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // Six positional dependencies.
        CreateCustomerViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Nine positional dependencies.
        DocumentV2ViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Nine positional dependencies, resolved once per owner.
        ObservationV2ViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // Four positional dependencies.
        TaskDetailCareRecordsBottomDialogViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // One dependency.
        CustomerMedicalHistoryViewModel(
            get(),
        )
    }

    viewModel {
        // Five positional dependencies.
        MedicalHistoryEditAndCreateViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Four positional dependencies.
        AdHocTaskListViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // Four positional dependencies.
        CommunicationsListViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Three positional dependencies.
        AddEditCommunicationViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // No dependencies. Each owner gets its own instance.
        CardMarChartViewModel()
    }

    viewModel {
        // Four positional dependencies.
        AdHocNewObservationListViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Three positional dependencies.
        CarePackageViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // One dependency.
        AuthWebViewViewModel(
            get(),
        )
    }

    viewModel {
        // One dependency. `provideAssignNfcTagViewModel` builds the same class from a receiver
        // scope.
        AssignNfcTagViewModel(
            get(),
        )
    }

    viewModel {
        // No dependencies. `providePermissionViewModel` returns the same class without a scope
        // lookup.
        PermissionViewModel()
    }

    viewModel {
        // Twenty positional dependencies, all resolved at first creation for the owner.
        LoginViewModel(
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
        )
    }

    factory {
        // A factory, so each consumer gets a new `TaskUpdater` with its five dependencies freshly
        // resolved.
        TaskUpdater(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory {
        // A factory, so a new instance is built on every injection, each with the start-up
        // context.
        PassforcareUtils(androidContext(), get())
    }

    single {
        // Takes no arguments and is a single, so one converter is shared by every consumer.
        BitmapConverter()
    }

    // The task comes from the caller's parametersOf, wrapped in RecordTaskListViewModelParameters.
    viewModel { params ->
        RecordTaskListViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            params.get<RecordTaskListViewModelParameters>(0).task,
        )
    }

    viewModel {
        // One dependency. `createCustomerCardMenuViewModelLambda` asks for
        // `GetUnReadCommunicationsUseCase` by explicit type.
        CustomerCardMenuViewModel(
            get()
        )
    }

    viewModel {
        // Passes the definition's scope as `this` and the caller's parameters as `it`. The lambda
        // can therefore resolve dependencies and also read the `VisitListViewModelParameters` the
        // caller supplied.
        createVisitListViewModelLambda(this, it)
    }

    // A single, so one instance is created on first request and reused by every consumer.
    single {
        // The lambda discards its ParametersHolder, so values passed with `parametersOf` have no
        // effect on the shared instance.
        createGetUnscheduledStartingVisitDetailsUseCaseLambda(this, it)
    }

    single {
        // A single, so every consumer shares one `AnalyticsUseCase`. `provideAnalyticsUseCase`
        // builds a new one on each call instead.
        AnalyticsUseCase(get())
    }

    viewModel {
        // Two positional dependencies.
        BiometricsVerificationViewModel(
            get(),
            get(),
        )
    }

    single {
        // The four inferred `get()` calls sit in the same positions as the explicit types in
        // `createSessionTimeoutValueUseCaseLambda`: sync item, local user, visit, logger.
        SessionTimeoutValueUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        // A single with two dependencies. Every consumer shares one instance and any reminder
        // state it holds.
        ManageTagOutRemindersUseCase(
            get(),
            get(),
        )
    }

    viewModel {
        // Every constructor argument here comes from a `get()` lookup.
        // `createCareworkerDetailsViewModelLambda` instead takes careworkerBid from the caller's
        // first parameter.
        CareworkerDetailsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Sixteen positional dependencies. `createAccountViewModelLambda` passes the same sixteen
        // by name, which shows what each position is meant to hold.
        AccountViewModel(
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
        )
    }

    viewModel {
        // Two positional dependencies.
        PinConfirmViewModel(
            get(),
            get()
        )
    }

    viewModel {
        // Two positional dependencies.
        OfficeDetailsViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        // Two positional dependencies.
        AccountCareworkerViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        // Every constructor argument here comes from a `get()` lookup.
        // `createOfficeSelectionViewModelLambda` instead reads isFromAccount from the caller's
        // first parameter.
        OfficeSelectionViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Two dependencies, inferred by position. `createRecordBreakViewModelLambda` names the
        // same two with explicit types.
        RecordBreakViewModel(
            get(),
            get()
        )
    }

    factory {
        // The explicit `IBase64Converter` type argument means an implementation must be registered
        // under that interface. A factory builds a new `FileUtils` each time.
        FileUtils(
            androidContext(),
            get<IBase64Converter>()
        )
    }

    // Runtime values come from the caller's parametersOf, in the order the callers pass them.
    // FocusedVisitView passes no MediaPlayerState, VisitNotesDestinationContent passes it fifth.
    viewModel { params ->
        VisitViewModel(
            params.get(0),
            params.get(2),
            params.get(3),
            params.get(1),
            if (params.size() > 4) params.get<MediaPlayerState>(4) else MediaPlayerState.None,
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
            onlineCheck = get(),
        )
    }

    // The caller's source and sourceId are not read by the view model.
    viewModel {
        // Seven positional dependencies. No value passed with `parametersOf` is used by this
        // entry.
        BookingsViewModel(get(), get(), get(), get(), get(), get(), get())
    }

    viewModel {
        // The first `get()` is positional and binds to the first constructor parameter. The rest
        // are named, so their order here does not have to match the constructor.
        CustomerListViewModel(
            get(),
            repositoryLogger = get(),
            localUserRepository = get(),
            settingsRepository = get(),
            sharedPreferences = get(),
            customerRepository = get(),
            getUnReadUseCase = get(),
            repeatingCustomerSync = get(),
        )
    }

    viewModel {
        // Five positional dependencies.
        CareworkerListViewModel(get(), get(), get(), get(), get())
    }

    viewModel {
        // Three positional dependencies.
        ResiActionListViewModel(get(), get(), get())
    }

    // customerBid is destructured from the caller's first parameter and goes first. Nine
    // dependencies resolved by type follow it.
    viewModel { (customerBid: String) ->
        ResiCustomerActionListViewModel(customerBid, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    // The diagnostic screen passes only the use case; it checks no customer.
    viewModel { params ->
        BarCodeScanningViewModel(
            params.getOrNull<String>() ?: "",
            params.get<VerifyBarcodeMatch>(),
            get()
        )
    }

    // One dependency.
    viewModel {
        BarcodeScannerViewModel(get())
    }

    // customerBid comes from the caller's first parameter. Five resolved dependencies follow.
    viewModel { (customerBid: String) ->
        CustomerSummaryViewModel(customerBid, get(), get(), get(), get(), get())
    }

    // The caller must pass the SummarySection first and the customer bid second, because
    // destructuring reads them by position.
    viewModel { (aboutMeItemData: SummarySection, customerBid: String) ->
        CustomerSummaryEditViewModel(aboutMeItemData, customerBid, get(), get())
    }

    // customerBid comes from the caller's first parameter. Five resolved dependencies follow.
    viewModel { (customerBid: String) ->
        CustomerDetailsViewModel(customerBid, get(), get(), get(), get(), get())
    }

    // Three positional dependencies.
    viewModel {
        PpeViewModel(get(), get(), get())
    }

    viewModel {
        // Named arguments bind each resolved use case to its parameter regardless of order.
        MyAccountAndSettingsViewModel(
            getCurrentUserUseCase = get(),
            useCaseGetBiometricsState = get(),
            useCaseSetBiometricsPreferenceUseCase = get(),
        )
    }

    // The MFA view models take the current user and the navigation controller first, as their
    // screens pass them.
    viewModel { params ->
        MfaAuthenticatorViewModel(params.get(0), params.get(1), get(), get(), get(), get())
    }

    // Caller values 0 to 2 fill the first three parameters, one dependency is resolved fourth, and
    // caller value 3 fills the fifth. Four caller values are therefore needed, in that order.
    viewModel { params ->
        MfaIdentitiesViewModel(params.get(0), params.get(1), params.get(2), get(), params.get(3))
    }

    // Caller values 0 to 3 fill the first four parameters, then one resolved dependency fills the
    // last.
    viewModel { params ->
        MfaUpdateIdentityViewModel(params.get(0), params.get(1), params.get(2), params.get(3), get())
    }

    // Caller values 0 to 5 fill the first six parameters and seven resolved dependencies follow.
    // Caller value 6 fills the final parameter, so seven caller values are needed, in that order.
    viewModel { params ->
        MfaVerifyCodeViewModel(
            params.get(0),
            params.get(1),
            params.get(2),
            params.get(3),
            params.get(4),
            params.get(5),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            params.get(6),
        )
    }

    // The only constructor argument is the caller's first value. Creation fails if none is passed.
    viewModel { params ->
        MfaEntryViewModel(params.get(0))
    }

    viewModel {
        // Fourteen positional dependencies, all bound by constructor order.
        BookingListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    viewModel {
        // Two positional dependencies.
        BookingDetailsBottomDialogViewModel(get(), get())
    }

    viewModel {
        // No dependencies.
        NavigationOptionsViewModel()
    }

    factory {
        // A factory, so each consumer gets its own mapper.
        BookingListAdapterMapper(get())
    }

    viewModel {
        // One dependency.
        ImageViewerV2ViewModel(get())
    }

    viewModel {
        // Two positional dependencies.
        PpeV2ViewModel(get(), get())
    }

    viewModel {
        // Three positional dependencies. Each page view model is a separate instance per owner.
        PpeV2ViewPagerItemViewModel(get(), get(), get())
    }

    viewModel {
        // Two positional dependencies.
        VisitInProgressBannerViewModel(get(), get())
    }

    viewModel {
        // Two positional dependencies.
        VisitNotesViewModel(get(), get())
    }

    viewModel {
        // Two positional dependencies.
        LoaderViewModel(get(), get())
    }

    viewModel {
        // No dependencies.
        PermissionsViewModel()
    }
}

// Private factory functions that build view models
// by resolving their dependencies from the Koin scope.

private fun createWaterlowPressureUlcerAssessmentViewModel(scope: Scope, params: ParametersHolder) =
    WaterlowPressureUlcerAssessmentViewModel(
        savedStateHandle = scope.get(),
        getDataUseCase = scope.get(),
        getAdHocTaskFormDataUseCase = scope.get(),
        taskEntityToTaskModelMapper = scope.get(),
        postWaterlowFormUseCase = scope.get(),
        postAdHocWaterlowFormUseCase = scope.get(),
        resources = scope.androidContext().resources,
        getTask = scope.get(),
        getCustomer = scope.get(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get(),
        adHocPostUseCase = scope.get(),
        getOfficeBidUseCase = scope.get(),
        getUserNameUseCase = scope.get(),
        getUserUuidUseCase = scope.get(),
        getCredentialsUseCase = scope.get(),
        updateTaskUploadingState = scope.get(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get(),
        getVisitInProgressUseCase = scope.get(),
        getAdHocTaskDetail = scope.get(),
    )

/**
 * Resolves all five arguments from the given scope by position. params is accepted to fit the
 * (Scope, ParametersHolder) shape but is never read.
 */
fun createCustomerCardOpenPassViewModel(scope: Scope, params: ParametersHolder) =
    CustomerCardOpenPassViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Each of the eleven dependencies is bound by parameter name, so a reordered constructor does not
 * misroute them. params is not read.
 */
private fun createCustomersFiltersViewModel(scope: Scope, params: ParametersHolder) =
    CustomersFiltersViewModel(
        setTagFilter = scope.get(),
        setStatusFilter = scope.get(),
        setBirthdayFilter = scope.get(),
        setCommunicationsFilter = scope.get(),
        setGroupedByLocationFilterUseCase = scope.get(),
        getCustomerListFiltersUseCase = scope.get(),
        getFilteredCustomersCountUseCase = scope.get(),
        getGroupByLocationEnabledUseCase = scope.get(),
        getVisitsDisplayedUseCase = scope.get(),
        getUnReadCommunicationsUseCase = scope.get(),
        logger = scope.get(),
    )

/**
 * Ignores both arguments and returns a new instance on each call.
 */
fun createToolbarViewModel(scope: Scope, params: ParametersHolder) = ToolbarViewModel()

/**
 * Two positional lookups from the scope. params is not read.
 */
private fun createTaskDetailCareRecordsViewModel(scope: Scope, params: ParametersHolder) =
    TaskDetailCareRecordsViewModel(
        scope.get(),
        scope.get()
    )

/**
 * Binds the seven analytics use cases by name to the same constructor the module fills by
 * position.
 */
fun createAnalyticsViewModel(scope: Scope, params: ParametersHolder) =
    AnalyticsViewModel(
        sendScreenNavigationAnalyticsUseCase = scope.get(),
        sendFirstAfterLoginAnalyticsUseCase = scope.get(),
        sendTaskSelectionUseCase = scope.get(),
        sendTaskCompletedUseCase = scope.get(),
        sendIncidentAnalyticsUseCase = scope.get(),
        sendObservationDisplayNameAnalyticsUseCase = scope.get(),
        sendEventAnalyticsUseCase = scope.get(),
    )

/**
 * Every argument is resolved from the scope by the type of the constructor parameter at its
 * position. params is not read.
 */
fun createCustomerCardDetailsEditViewModel(scope: Scope, params: ParametersHolder) =
    CustomerCardDetailsEditViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Internal, so it can be called only from within this module. Every argument is resolved by
 * positional type and params is not read.
 */
internal fun createCreateCustomerViewModel(scope: Scope, params: ParametersHolder) =
    CreateCustomerViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Nine positional lookups from the scope. params is not read.
 */
private fun createDocumentV2ViewModel(scope: Scope, params: ParametersHolder) =
    DocumentV2ViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Nine positional lookups from the scope. params is not read.
 */
private fun createObservationV2ViewModel(scope: Scope, params: ParametersHolder) =
    ObservationV2ViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Four positional lookups from the scope. params is not read.
 */
fun createTaskDetailCareRecordsBottomDialogViewModel(scope: Scope, params: ParametersHolder) =
    TaskDetailCareRecordsBottomDialogViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Explicit type arguments make each lookup ask for exactly `RecordBreakUseCase` or
 * `CanRecordBreakUseCase`, whatever type the constructor parameter declares. parametersHolder is
 * not read.
 */
val createRecordBreakViewModelLambda: (Scope, ParametersHolder) -> RecordBreakViewModel =
    { scope, parametersHolder ->
        RecordBreakViewModel(
            recordBreakUseCase = scope.get<RecordBreakUseCase>(),
            canRecordBreakUseCase = scope.get<CanRecordBreakUseCase>()
        )
    }

/**
 * Looks up `ChangeTemporaryPasswordUseCase` by explicit type. `provideTemporallyPasswordViewModel`
 * calls this lambda with its receiver scope.
 */
private val createTemporallyPasswordViewModelLambda: (Scope, ParametersHolder) -> TemporallyPasswordViewModel =
    { scope, parametersHolder ->
        TemporallyPasswordViewModel(
            changeTemporaryPasswordUseCase = scope.get<ChangeTemporaryPasswordUseCase>()
        )
    }

/**
 * Looks up `GetUnReadCommunicationsUseCase` by explicit type and binds it by name.
 */
val createCustomerCardMenuViewModelLambda: (Scope, ParametersHolder) -> CustomerCardMenuViewModel =
    { scope, parametersHolder ->
        CustomerCardMenuViewModel(
            getUnReadCommunicationUseCase = scope.get<GetUnReadCommunicationsUseCase>()
        )
    }

/**
 * Only the first parameter is read, and it must be a VisitListViewModelParameters. A missing or differently typed
 * first parameter fails creation rather than defaulting. Only its customerBid reaches the view
 * model. VisitInformationMapper is built here instead of resolved, so each view model gets its own
 * mapper. LocalUserRepositoryInterface is resolved twice, once for each of the mapper's repository
 * arguments, and DateFormatter is resolved twice as well. Whether these resolutions return the
 * same instance depends on how they are registered in the scope.
 */
private val createVisitListViewModelLambda: (Scope, ParametersHolder) -> VisitListViewModel =
    { scope, parametersHolder ->
        val args: VisitListViewModelParameters = parametersHolder.elementAt<VisitListViewModelParameters>(0, VisitListViewModelParameters::class)
        VisitListViewModel(
            args.customerBid,
            getVisitTasksForCustomerUseCase = scope.get<GetVisitTasksForCustomerUseCase>(),
            getVisitsForCustomerUseCase = scope.get<GetVisitsForCustomerUseCase>(),
            visitInformationMapper = VisitInformationMapper(
                friendlyDateTime = scope.get(),
                userRepository = scope.get(),
                getVisitResultUseCase = scope.get<GetVisitResultUseCase>(),
                getCareworkerPhotoUseCase = scope.get(),
                localUserRepositoryInterface = scope.get<LocalUserRepositoryInterface>(),
            ),
            dateFormatter = scope.get<DateFormatter>(),
            repeatingPartialTaskSyncUseCase = scope.get<RepeatingPartialTaskSyncUseCase>(),
            taskSyncUseCase = scope.get<TaskUseCase>(),
            loggerRepository = scope.get<LoggerRepository>()
        )
    }

/**
 * The explicit types must line up with the constructor's parameter order: sync, task, logger,
 * visit, sync item, local user. Swapping two lines passes the wrong repository or fails to
 * compile.
 */
private val createGetUnscheduledStartingVisitDetailsUseCaseLambda:
    (Scope, ParametersHolder) -> GetUnscheduledStartingVisitDetailsUseCase = { scope, _ ->
    GetUnscheduledStartingVisitDetailsUseCase(
        scope.get<SyncRepository>(),
        scope.get<TaskRepository>(),
        scope.get<LoggerRepository>(),
        scope.get<VisitRepository>(),
        scope.get<SyncItemRepository>(),
        scope.get<LocalUserRepositoryInterface>()
    )
}

/**
 * Binds the analytics repository by name. Each call builds a new use case.
 */
private val createAnalyticsUseCaseLambda: (Scope, ParametersHolder) -> AnalyticsUseCase = { scope, _ ->
    AnalyticsUseCase(
        repositoryAnalytics = scope.get(),
    )
}

/**
 * Two dependencies, bound by name. The parameters holder is ignored.
 */
private val createBiometricsVerificationViewModelLambda:
    (Scope, ParametersHolder) -> BiometricsVerificationViewModel = { scope, _ ->
    BiometricsVerificationViewModel(
        logger = scope.get(),
        analytics = scope.get(),
    )
}

/**
 * The explicit types fix the order sync item, local user, visit, logger, which matches the four
 * inferred `get()` calls in the module's single.
 */
private val createSessionTimeoutValueUseCaseLambda:
    (Scope, ParametersHolder) -> SessionTimeoutValueUseCase = { scope, _ ->
    SessionTimeoutValueUseCase(
        scope.get<SyncItemRepository>(),
        scope.get<LocalUserRepositoryInterface>(),
        scope.get<VisitRepository>(),
        scope.get<LoggerRepository>()
    )
}

/**
 * Two repositories, bound by name.
 */
private val createManageTagOutRemindersUseCaseLambda:
    (Scope, ParametersHolder) -> ManageTagOutRemindersUseCase = { scope, _ ->
    ManageTagOutRemindersUseCase(
        repositoryTagIn = scope.get(),
        repositorySettings = scope.get(),
    )
}

/**
 * careworkerBid is the caller's first parameter, read as a String, so creation fails if no value
 * is passed. The other four arguments are resolved by type and bound by name.
 */
val createCareworkerDetailsViewModelLambda:
    (Scope, ParametersHolder) -> CareworkerDetailsViewModel = { scope, parametersHolder ->
    CareworkerDetailsViewModel(
        careworkerBid = parametersHolder.get<String>(0),
        getCareworkerPhotoUseCase = scope.get<GetCareworkerPhotoUseCase>(),
        getCareworkerDetailsUseCase = scope.get<GetCareworkerDetailsUseCase>(),
        entityToDocMapper = scope.get(),
        updateCareworkerPhotoUseCase = scope.get<UpdateCareworkerPhotoUseCase>(),
    )
}

/**
 * Sixteen dependencies, bound by name. Those given explicit type arguments are looked up under
 * exactly that type.
 */
val createAccountViewModelLambda: (Scope, ParametersHolder) -> AccountViewModel = { scope, _ ->
    AccountViewModel(
        getCareworkerPhotoUseCase = scope.get<GetCareworkerPhotoUseCase>(),
        getAccountDetailsUseCase = scope.get<GetAccountDetailsUseCase>(),
        getOfficeUseCase = scope.get<GetOfficeUseCase>(),
        getCurrentUserUseCase = scope.get<GetCurrentUserUseCase>(),
        useCaseGetBiometricsState = scope.get(),
        useCaseSetBiometricsPreferenceUseCase = scope.get(),
        pinAuthenticationIsEnabled = scope.get(),
        pinAuthenticationReset = scope.get(),
        localUserRepositoryInterface = scope.get(),
        clearCacheUseCase = scope.get(),
        useCaseClearAccount = scope.get<UseCaseClearAccount>(),
        useCaseIntercomLogout = scope.get(),
        canSeePpeStockPermissionUseCase = scope.get<CanSeePpeStockPermissionUseCase>(),
        useCaseIntercomOpenHelpCenter = scope.get(),
        sendDiagnosticsUseCase = scope.get<SendDiagnosticsUseCase>(),
        updateCareworkerPhotoUseCase = scope.get<UpdateCareworkerPhotoUseCase>(),
    )
}

/**
 * Ignores both the scope and the parameters, and returns a new instance on each call.
 */
private val createBodyMapsWidgetSharedViewModelLambda:
    (Scope, ParametersHolder) -> BodyMapsWidgetSharedViewModel = { _, _ ->
    BodyMapsWidgetSharedViewModel()
}

/**
 * Two dependencies, bound by name. The local user repository is looked up by its interface type.
 */
private val createPinConfirmViewModelLambda: (Scope, ParametersHolder) -> PinConfirmViewModel = { scope, _ ->
    PinConfirmViewModel(
        localUserRepositoryInterface = scope.get<LocalUserRepositoryInterface>(),
        useCasePinAuthenticationSetPin = scope.get(),
    )
}

/**
 * Two use cases, each looked up by explicit type.
 */
private val createOfficeDetailsViewModelLambda: (Scope, ParametersHolder) -> OfficeDetailsViewModel = { scope, _ ->
    OfficeDetailsViewModel(
        getOfficeUseCase = scope.get<GetOfficeUseCase>(),
        getCurrentUserUseCase = scope.get<GetCurrentUserUseCase>()
    )
}

/**
 * Two dependencies, bound by name.
 */
private val createAccountCareworkerViewModelLambda:
    (Scope, ParametersHolder) -> AccountCareworkerViewModel = { scope, _ ->
    AccountCareworkerViewModel(
        getCareworkerDetailsUseCase = scope.get<GetCareworkerDetailsUseCase>(),
        entityToDocMapper = scope.get(),
    )
}

/**
 * isFromAccount is the caller's first parameter, read as a Boolean, so the caller must pass it
 * first. Seven further dependencies are resolved by type.
 */
val createOfficeSelectionViewModelLambda:
    (Scope, ParametersHolder) -> OfficeSelectionViewModel = { scope, parametersHolder ->
    OfficeSelectionViewModel(
        isFromAccount = parametersHolder.get<Boolean>(0),
        getOfficeUseCase = scope.get<GetOfficeUseCase>(),
        getCurrentUserUseCase = scope.get<GetCurrentUserUseCase>(),
        localOfficeRepositoryInterface = scope.get(),
        localUserRepositoryInterface = scope.get(),
        changeOfficeUseCase = scope.get<ChangeOfficeUseCase>(),
        onlineCheck = scope.get<OnlineCheck>(),
        logger = scope.get(),
    )
}

/**
 * Neither the receiver scope nor the parameters are used. Each call returns a new instance.
 */
fun Scope.providePermissionViewModel(parametersHolder: ParametersHolder): PermissionViewModel =
    PermissionViewModel()

/**
 * Passes its own receiver as the scope, so dependencies come from whichever scope this is called
 * on.
 */
fun Scope.provideWaterlowPressureUlcerAssessmentViewModel(
    parametersHolder: ParametersHolder
): WaterlowPressureUlcerAssessmentViewModel = createWaterlowPressureUlcerAssessmentViewModel(
    this,
    parametersHolder
)

/**
 * Builds a new `AnalyticsUseCase` on every call, unlike the module's single registration, which
 * hands out one shared instance.
 */
fun Scope.provideAnalyticsUseCase(parametersHolder: ParametersHolder): AnalyticsUseCase =
    createAnalyticsUseCaseLambda(
        this,
        parametersHolder
    )

/**
 * Delegates to the lambda, passing its receiver as the scope.
 */
fun Scope.provideTemporallyPasswordViewModel(parametersHolder: ParametersHolder): TemporallyPasswordViewModel =
    createTemporallyPasswordViewModelLambda(
        this,
        parametersHolder
    )

/**
 * Delegates to the factory function, passing its receiver as the scope.
 */
fun Scope.provideTaskDetailCareRecordsViewModel(
    parametersHolder: ParametersHolder
): TaskDetailCareRecordsViewModel = createTaskDetailCareRecordsViewModel(this, parametersHolder)

/**
 * Delegates to the named-argument factory function, passing its receiver as the scope.
 */
fun Scope.provideCustomersFiltersViewModel(
    parametersHolder: ParametersHolder
): CustomersFiltersViewModel = createCustomersFiltersViewModel(
    this,
    parametersHolder
)

/**
 * `get()` here resolves from the receiver scope. The parameters are not read.
 */
fun Scope.provideAssignNfcTagViewModel(
    parametersHolder: ParametersHolder
): AssignNfcTagViewModel = AssignNfcTagViewModel(get())

/**
 * Returns a new `CustomerDetailsFlows` on each call, with its three dependencies resolved from the
 * receiver scope, the same way as the module's factory entry.
 */
fun Scope.provideCustomerDetailsFlows(
    parametersHolder: ParametersHolder
): CustomerDetailsFlows = CustomerDetailsFlows(get(), get(), get())
