package com.draremex.passsystem.clean.di

import com.draremex.passforcare.data.utils.PassforcareUtils
import com.draremex.passforcare.domain.usecases.SessionTimeoutValueUseCase
import com.draremex.passforcare.domain.usecases.analytics.AnalyticsUseCase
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
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordViewModel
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
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectViewModel
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagViewModel
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2
import com.draremex.passsystem.clean.presentation.ui.tag.TaginViewModel
import com.draremex.passsystem.clean.presentation.ui.tagOutReminder.TagOutReminderViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsViewModel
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
import com.draremex.passsystem.shared.modules.permissions.PermissionViewModel
import com.draremex.passsystem.ui.screens.account.AccountCareworkerViewModel
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.account.OfficeDetailsViewModel
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationViewModel
import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel
import com.draremex.passsystem.ui.screens.communication.AddEditCommunicationViewModel
import com.draremex.passsystem.ui.screens.communication.CommunicationsListViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.office.OfficeSelectionViewModel
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import com.draremex.passsystem.ui.screens.task.TaskUpdater
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakViewModel
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeViewModel
import com.path.android.jobqueue.JobManager

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Singletons and view model factories registered in the root scope.
val viewModelModule = module {
    // Because this is a single, every view model that injects this use case receives the same
    // instance, and any state it holds is visible to all of them.
    single {
        GetVisitInProgressTaskAndCustomerUseCase(get())
    }

    // Each viewModel definition is resolved through the requesting ViewModelStoreOwner, so an
    // activity or fragment gets the same instance back until its store is cleared, including
    // across configuration changes. Every get() is resolved by the type of the matching
    // constructor parameter, lazily, the first time that view model is requested.
    viewModel {
        CleanSyncViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CleanLoginViewModel(
            get(),
            get(), get()
        )
    }

    viewModel {
        CustomerCardGPConnectViewModel(
            get()
        )
    }

    viewModel {
        AdHocNewTaskOptionsViewModel(
            get()
        )
    }

    // No dependencies are injected, so nothing here needs to change when other definitions in this
    // module change.
    viewModel {
        AnalyticsViewModel()
    }

    viewModel {
        OfflineCpmViewModel(
            get()
        )
    }

    viewModel {
        BodyMapsViewModel(get(), get(), get())
    }

    // This is a plain viewModel definition, so instances are shared only between callers that
    // resolve it against the same ViewModelStoreOwner. Callers using different owners each get
    // their own copy.
    viewModel {
        BodyMapsWidgetSharedViewModel()
    }

    viewModel {
        TemporallyPasswordViewModel(
            get()
        )
    }

    viewModel {
        TimeoutDialogViewModel(
            get()
        )
    }

    viewModel {
        GPConnectDialogViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Two dependencies are resolved by type. Definitions registered as single are shared with the
    // rest of the app, not created for this view model.
    viewModel {
        SessionTimeoutViewModel(
            get(),
            get()
        )
    }

    viewModel {
        TagOutReminderViewModel(
            get(),
            get()
        )
    }

    // This view model lives in the qr_scan_legacy package but is resolvable only while this module
    // is loaded into Koin, because its definition is declared here.
    viewModel {
        BarcodeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        TaginViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Nine arguments are resolved by type, not by position. If two constructor parameters share a
    // type, both receive the same definition. A parameter type with no definition in any loaded
    // module fails only at runtime, when this view model is first requested.
    viewModel {
        ReadNFCTagFragmentViewModel(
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
        TagViewModelV2(
            get(),
            get(),
            get()
        )
    }

    // Completion state is shared only among callers that resolve this against the same owner. A
    // fragment resolving it against itself gets an isolated instance.
    viewModel {
        SharedCompletionViewModel(
            get()
        )
    }

    viewModel {
        TaskDetailViewModel(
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

    // Sharing across screens depends on every caller using the same ViewModelStoreOwner, as with
    // the other shared view models here.
    viewModel {
        ThreeLittlePhotosSharedViewModel(
            get()
        )
    }

    // androidContext() throws unless the Koin application was started with an Android context.
    // Being a single, one JobManager and its queue serve the whole process, holding whatever
    // context was supplied at start.
    single {
        JobManager(androidContext())
    }

    viewModel {
        TasksViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        TasksFiltersViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        UploadStatusViewModel(
            get()
        )
    }

    viewModel {
        CareWorkerDocumentsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CustomerCardDocumentsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AddDocumentViewModel(
            get(),
            get()
        )
    }

    viewModel {
        DocumentsListViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CareWorkersFiltersViewModel(
            get(),
            get()
        )
    }

    viewModel {
        CustomizedTermsViewModel(
            get(),
            get()
        )
    }

    viewModel {
        CustomerCardViewModel(
            get(),
            get()
        )
    }

    // A factory builds a new instance on every get(), so each consumer holds its own
    // CustomerDetailsFlows and none of its state is shared between view models.
    factory {
        CustomerDetailsFlows(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CustomerVisitsViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CustomerActionFiltersViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        MainViewModel(
            get()
        )
    }

    viewModel {
        GPConnectViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        MarChartViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        BradenScaleViewModel(
            get(),
            get()
        )
    }

    viewModel {
        NutritionalScreeningViewModel(
            get(),
            get()
        )
    }

    viewModel {
        FallsScreeningViewModel(
            get(),
            get()
        )
    }

    viewModel {
        BowelAssessmentViewModel(
            get()
        )
    }

    viewModel {
        FluidChartViewModel(
            get()
        )
    }

    viewModel {
        MUSTViewModel(
            get()
        )
    }

    viewModel {
        WaterlowPressureUlcerAssessmentViewModel(
            get()
        )
    }

    viewModel {
        CustomerCardOpenPassViewModel(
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
        CustomersFiltersViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ToolbarViewModel(
            get(),
            get()
        )
    }

    viewModel {
        TaskDetailCareRecordsViewModel(
            get(),
            get()
        )
    }

    viewModel {
        CustomerCardDetailsEditViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CreateCustomerViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        DocumentV2ViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // As with the other large constructors, adding a parameter needs both another get() here
        // and a definition for its type somewhere in the loaded modules.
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
        TaskDetailCareRecordsBottomDialogViewModel(
            get()
        )
    }

    viewModel {
        CustomerMedicalHistoryViewModel(
            get(),
            get()
        )
    }

    viewModel {
        MedicalHistoryEditAndCreateViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AdHocTaskListViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CommunicationsListViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AddEditCommunicationViewModel(
            get()
        )
    }

    viewModel {
        CardMarChartViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AdHocNewObservationListViewModel(
            get()
        )
    }

    viewModel {
        CarePackageViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AuthWebViewViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AssignNfcTagViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        PermissionViewModel(
            get(),
            get()
        )
    }

    viewModel {
        LoginViewModel(
            get(),
            get()
        )
    }

    // A factory builds a new TaskUpdater for every injection point. Two view models never see each
    // other's updater state, and its three dependencies are resolved again each time.
    factory {
        TaskUpdater(
            get(),
            get(),
            get()
        )
    }

    // A fresh instance on every request. If callers must share state through it, the definition
    // would need to be a single.
    factory {
        PassforcareUtils()
    }

    // One converter serves every caller for the container's lifetime, possibly from several
    // threads at once, so any state it keeps is shared.
    single {
        BitmapConverter()
    }

    viewModel {
        RecordTaskListViewModel(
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
        CustomerCardMenuViewModel(
            get(),
            get()
        )
    }

    viewModel {
        VisitListViewModel(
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

    // No constructor arguments, and a single, so one instance is created on first request and
    // reused by every consumer.
    single {
        GetUnscheduledStartingVisitDetailsUseCase()
    }

    // A single with no dependencies, so every consumer records through the same instance.
    single {
        AnalyticsUseCase()
    }

    viewModel {
        BiometricsVerificationViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // Built once on first request. Its one dependency is captured at that point and not
    // re-resolved later.
    single {
        SessionTimeoutValueUseCase(
            get()
        )
    }

    // Its three dependencies are resolved once, when this single is first created, and kept for
    // the container's lifetime. A factory-scoped dependency passed here therefore behaves as one
    // shared instance, not a fresh one per use.
    single {
        ManageTagOutRemindersUseCase(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CareworkerDetailsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AccountViewModel(
            get(),
            get()
        )
    }

    viewModel {
        PinConfirmViewModel(
            get(),
            get()
        )
    }

    viewModel {
        OfficeDetailsViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AccountCareworkerViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        OfficeSelectionViewModel(
            get(),
            get()
        )
    }

    viewModel {
        RecordBreakViewModel(
            get(),
            get()
        )
    }
}
