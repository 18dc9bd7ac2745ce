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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Koin definitions for the app's view models and the helpers they depend on.
val viewModelModule: Module = module {
    // This is a factory, so a new use case is built on every get() and no state carries over
    // between consumers.
    factory {
        GetVisitInProgressTaskAndCustomerUseCase(get())
    }

    // viewModel definitions fetched through Koin's Android view model delegates are stored in the
    // owner's ViewModelStore. They survive configuration changes and are cleared with that owner.
    // Every named get() must match a definition in some loaded module, otherwise resolution throws
    // when the view model is first created.
    viewModel {
        MainViewModel(
            tasksUseCase = get(),
            userAndAuthStatusUseCase = get(),
            unreadCommunicationsCountUseCase = get(),
            workFlowUseCase = get(),
            syncUseCase = get(),
            tagOutChecksUseCase = get(),
            applicationUpdateUseCase = get(),
            generalUseCase = get(),
            timeoutManager = get()
        )
    }

    viewModel {
        ToolbarViewModel(
            syncUseCase = get(),
            deviceBatteryUseCase = get(),
            networkStatusUseCase = get(),
            offlineUploadsUseCase = get(),
            generalUseCase = get()
        )
    }

    // This has no constructor arguments, so creating it cannot fail on a missing definition.
    viewModel {
        TimeoutDialogViewModel(
        )
    }

    viewModel {
        SessionTimeoutViewModel(
        )
    }

    viewModel {
        AuthWebViewViewModel(
            userAndAuthStatusUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        TasksViewModel(
            tasksUseCase = get(),
            userAndAuthStatusUseCase = get(),
            syncUseCase = get(),
            uploadsUseCase = get(),
            workFlowUseCase = get(),
            generalUseCase = get(),
            networkStatusUseCase = get(),
            customerUseCase = get()
        )
    }

    viewModel {
        TaskDetailViewModel(
            tasksUseCase = get(),
            uploadsUseCase = get(),
            visitsUseCase = get(),
            workFlowUseCase = get(),
            generalUseCase = get(),
            observationsLastModified = get(),
            dynamicFormHandler = get()
        )
    }

    viewModel {
        AddDocumentViewModel(
            customerUseCase = get(),
            uploadsUseCase = get(),
            generalUseCase = get(),
            tasksUseCase = get()
        )
    }

    viewModel {
        AdHocTaskListViewModel(
            tasksUseCase = get(),
            generalUseCase = get(),
            workFlowUseCase = get(),
            certBinUseCase = get()
        )
    }

    viewModel {
        AdHocNewTaskOptionsViewModel(
            workFlowUseCase = get(),
            generalUseCase = get(),
            tasksUseCase = get()
        )
    }

    viewModel {
        AdHocNewObservationListViewModel(
            workFlowUseCase = get(),
            visitsUseCase = get()
        )
    }

    viewModel {
        DocumentsListViewModel()
    }

    viewModel {
        OfficeSelectionViewModel()
    }

    viewModel {
        AddEditCommunicationViewModel(
            generalUseCase = get(),
            commsUseCase = get()
        )
    }

    // manageTagOutRemindersUseCase resolves to the factory declared further down this module. Koin
    // looks definitions up when get() runs, not when they are declared, so their order in the
    // module does not matter.
    viewModel {
        TagOutReminderViewModel(
            manageTagOutRemindersUseCase = get(),
            generalUseCase = get(),
        )
    }

    viewModel {
        CustomerActionFiltersViewModel(
            customerUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        CustomizedTermsViewModel(termsOfAgreement = get(), generalUseCase = get())
    }

    viewModel {
        BarcodeViewModel()
    }

    viewModel {
        UploadStatusViewModel(get())
    }

    viewModel {
        AnalyticsViewModel(
            generalUseCase = get(),
            analyticsUseCase = get(),
        )
    }

    viewModel {
        BowelAssessmentViewModel(
            assessmentUseCase = get(),
            formsUseCase = get()
        )
    }

    viewModel {
        GPConnectViewModel(
            customerUseCase = get(),
            gpUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        BodyMapsWidgetSharedViewModel(
            uploadsUseCase = get(),
            bodyMapUpdater = get()
        )
    }

    viewModel {
        BodyMapsViewModel(
            bodyMapsTemplateUseCase = get(),
            visitsUseCase = get(),
            tasksUseCase = get(),
            uploadsUseCase = get(),
            generalUseCase = get(),
            dynamicFormHandler = get(),
            workFlowUseCase = get()
        )
    }

    // Only customerUseCase receives params. visitsUseCase, workFlowUseCase and generalUseCase
    // resolve without the caller's arguments, so their definitions must not need any.
    viewModel { params ->
        CustomerVisitsViewModel(
            // Forwards the caller's parameters to the injected dependency.
            customerUseCase = get(parameters = { params }),
            visitsUseCase = get(),
            workFlowUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        TasksFiltersViewModel(
            tasksUseCase = get(),
            workFlowUseCase = get(), generalUseCase = get()
        )
    }

    viewModel {
        CareWorkersFiltersViewModel(generalUseCase = get())
    }

    viewModel {
        // These are positional get() calls, so the Kotlin compiler infers each type from the
        // constructor. Swapping two constructor parameters of different types still resolves
        // correctly.
        VisitListViewModel(get(),
            get())
    }

    viewModel {
        FluidChartViewModel( get())
    }

    viewModel {
        NutritionalScreeningViewModel(get(), get())
    }

    viewModel {
        FallsScreeningViewModel(get(), get())
    }

    viewModel {
        BradenScaleViewModel(get(), get())
    }

    viewModel {
        MUSTViewModel(get(), get())
    }

    viewModel {
        MarChartViewModel(get(), get(), get(), get())
    }

    viewModel {
        OfflineCpmViewModel(
            formsUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        // cleanSyncViewModel is resolved with a plain get(), so Koin builds a new
        // CleanSyncViewModel just for this instance. It is not the one a screen's ViewModelStore
        // holds, and it is not cleared along with that screen.
        CleanLoginViewModel(
            generalUseCase = get(),
            appLogicUseCase = get(),
            cleanSyncViewModel = get(),
        )
    }

    viewModel {
        // This takes the same three dependencies as CleanLoginViewModel. Its CleanSyncViewModel is
        // also a new instance, separate from the one CleanLoginViewModel receives.
        com.draremex.passsystem.shared.auth.LoginViewModel(
            generalUseCase = get(),
            appLogicUseCase = get(),
            cleanSyncViewModel = get(),
        )
    }

    viewModel {
        CareworkerDetailsViewModel(get(), get())
    }

    viewModel {
        RecordBreakViewModel( generalUseCase = get(), breaksUseCase = get())
    }

    viewModel {
        CustomerMedicalHistoryViewModel(get(), get())
    }

    viewModel {
        MedicalHistoryEditAndCreateViewModel(get(), get())
    }

    viewModel {
        ReadNFCTagFragmentViewModel(get(), get(), get())
    }

    viewModel {
        TaginViewModel(get(), get())
    }

    viewModel {
        TagViewModelV2(get(), get())
    }

    viewModel {
        AccountViewModel(get(), get())
    }

    viewModel {
        // Each positional get() takes its type from the matching constructor parameter. If two
        // parameters share a type, both receive an instance from the same definition, and any
        // missing definition fails only when this view model is first requested.
        RecordTaskListViewModel(get(), get(), get(), get(), get(), get())
    }

    viewModel {
        CustomerCardOpenPassViewModel(get(), get())
    }

    viewModel {
        TaskDetailCareRecordsBottomDialogViewModel(
            customerUseCase = get(),
            visitsUseCase = get(),
            tasksUseCase = get(),
            workFlowUseCase = get(),
            uploadsUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        AccountCareworkerViewModel(get())
    }

    viewModel {
        CardMarChartViewModel(get(), get())
    }

    viewModel {
        CareWorkerDocumentsViewModel(
            customerUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        OfficeDetailsViewModel(get(), get())
    }

    viewModel {
        BiometricsVerificationViewModel(get())
    }

    // This is a factory and so is rebuilt on every injection. Each consumer reads the timeout
    // through its own instance.
    factory {
        SessionTimeoutValueUseCase(get(), get())
    }

    // TaskUpdater is a factory, so each consumer gets its own updater rather than a shared one.
    factory {
        TaskUpdater(get(), get())
    }

    // This is a factory with a single dependency. Each injection gets a fresh instance.
    factory {
        GetUnscheduledStartingVisitDetailsUseCase(get())
    }

    viewModel {
        CommunicationsListViewModel(
            generalUseCase = get(),
            commsUseCase = get(),
        )
    }

    viewModel {
        CustomerCardMenuViewModel(get(), get())
    }

    viewModel {
        CustomerCardViewModel(get())
    }

    viewModel {
        CustomerCardGPConnectViewModel(get(), get())
    }

    viewModel {
        CarePackageViewModel(
            generalUseCase = get(),
            customerUseCase = get(),
            uploadsUseCase = get(),
        )
    }

    viewModel {
        CustomerCardDocumentsViewModel(
            customerUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        DocumentV2ViewModel(
            customerUseCase = get(),
            uploadsUseCase = get(),
            generalUseCase = get(),
            tasksUseCase = get(),
            visitsUseCase = get()
        )
    }

    viewModel {
        ObservationV2ViewModel(
            customerUseCase = get(),
            uploadsUseCase = get(),
            generalUseCase = get()
        )
    }

    viewModel {
        CreateCustomerViewModel(get())
    }

    // Declared single, so one BitmapConverter is reused for every injection and is never rebuilt
    // per screen.
    single<BitmapConverter> { BitmapConverter(get()) }


    viewModel {
        CustomerCardDetailsEditViewModel(
            notificationSpUseCase = get(),
            customerUseCase = get(),
            migrationUseCase = get()
        )
    }

    // This is a factory, so every consumer, including each TagOutReminderViewModel, gets its own
    // instance and nothing is shared between them.
    factory {
        ManageTagOutRemindersUseCase(get(), get(), get())
    }
    viewModel{
        ThreeLittlePhotosSharedViewModel(
            repository = get(),
        )
    }

    // Declared single, so any state PassforcareUtils keeps is shared by every consumer until Koin
    // is stopped.
    single {
        PassforcareUtils(get())
    }

    viewModel {
        GPConnectDialogViewModel(get(), get(), get())
    }

    // Declared single, so every injection shares one JobManager for the lifetime of the Koin
    // container and all consumers enqueue through the same instance.
    single {
        JobManager(get())
    }

    viewModel {
        // This is a viewModel definition, which Koin treats as a factory. Every get() for it from
        // another definition returns a new instance, so it runs with its own state each time.
        CleanSyncViewModel(
            autoSync = get(), generalUseCase = get(),
            analyticsUseCase = get(),
            customerUseCase = get(), visitsUseCase = get(), tasksUseCase = get(), uploadsUseCase = get(),
            timeoutManager = get(), certBinUseCase = get()
        )

    }

    viewModel {
        PinConfirmViewModel(get(),get())
    }

    viewModel {
        // This has no constructor arguments, so it resolves even when no other module is loaded.
        SharedCompletionViewModel()
    }
}
