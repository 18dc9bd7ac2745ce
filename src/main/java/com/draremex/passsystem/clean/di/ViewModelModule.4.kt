package com.draremex.passsystem.clean.di

import com.draremex.passsystem.clean.presentation.base.customisedTerms.CustomizedTermsViewModel
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect.CustomerCardGPConnectViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentViewModel
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectViewModel
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksFiltersViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() is resolved by type from other modules only when the view model is first requested,
 * so a missing binding fails at that screen rather than at startup. viewModel definitions keep one
 * instance per ViewModelStoreOwner, which is cleared along with that owner.
 */
val viewModelModule = module {
    viewModel<TasksFiltersViewModel> {
        TasksFiltersViewModel(
            setTaskListFilterUseCase = get(),
            getTaskFiltersUseCase = get(),
            allTasksCountUseCase = get()
        )
    }

    viewModel<UploadStatusViewModel> {
        UploadStatusViewModel(
            getFormattedLastTaskSyncTime = get(),
            getLastBookingSyncTimeUseCase = get(),
            getLastCustomerSyncTimeUseCase = get(),
            getCareWorkerLastSyncTimeUseCase = get(),
            getOfficeLastSyncTime = get(),
            getSettingsUseCase = get(),
            workManager = get(),
            getPpeSuppliesV2LastSyncTimeUseCase = get(),
            jwtTokenDecoderPlugin = get(),
            getCustomisedTerms = get()
        )
    }

    // getCurrentDocumentOrCreateNew is also injected into AddDocumentViewModel and
    // DocumentsListViewModel. Whether they share one instance depends on how that use case is
    // declared.
    viewModel<CareWorkerDocumentsViewModel> {
        CareWorkerDocumentsViewModel(
            getCurrentDocumentOrCreateNew = get(),
            logger = get()
        )
    }

    viewModel<CustomerCardDocumentsViewModel> {
        CustomerCardDocumentsViewModel(
            context = get(),
            getCustomerDocumentTypesUseCase = get()
        )
    }

    viewModel<AddDocumentViewModel> {
        AddDocumentViewModel(
            getCreatableDocumentTemplates = get(),
            documentTemplateToCreateDocumentItemModelMapper = get(),
            getCurrentDocumentOrCreateNew = get(),
            logger = get()
        )
    }

    viewModel<DocumentsListViewModel> {
        DocumentsListViewModel(
            context = get(),
            getCustomerDocumentsUseCase = get(),
            downloadDocumentUseCase = get(),
            delayUseCase = get(),
            getCurrentDocumentOrCreateNew = get(),
            logger = get()
        )
    }

    viewModel<CareWorkersFiltersViewModel> {
        CareWorkersFiltersViewModel(
            getCareWorkersRoles = get(),
            setCareworkerListFilterUseCase = get(),
            getCareworkerListFilterUseCase = get()
        )
    }

    // Has no dependencies. It is still declared as a viewModel so that it is scoped to its owner
    // like the others.
    viewModel<CustomerCardGPConnectViewModel> {
        CustomerCardGPConnectViewModel()
    }

    // The single argument is passed by position. A new constructor parameter has to be added here
    // in the same order.
    viewModel<CustomizedTermsViewModel> {
        CustomizedTermsViewModel(
            get()
        )
    }

    viewModel<CustomerCardViewModel> {
        CustomerCardViewModel(
            getCurrentUserPhotoKeyUseCase = get(),
            canReadGPConnectUseCase = get(),
            getCareplanPermissionUseCase = get(),
            throttledGetSyncCustomerUseCase = get(),
            uploadOwnerImageUseCase = get(),
            getCredentialsUseCase = get(),
            getOfficeBidUseCase = get(),
            getVisitsDisplayedUserCase = get(),
            getCurrentUserBidUseCase = get(),
            canNavigateAwayUseCase = get(),
            getCustomerUseCase = get()
        )
    }

    // A factory, so every resolution builds a new instance. It cannot be resolved without
    // parameters: its String is read from the parameters handed on by CustomerVisitsViewModel
    // (bid, customerId, loggedInUserId, in that order), matched by type rather than position.
    factory<CustomerDetailsFlows> { params ->
        CustomerDetailsFlows(
            params.get<String>(),
            customerUseCase = get(),
            customerProfileImageSource = get()
        )
    }

    // The view model's own parameters are handed on unchanged to the CustomerDetailsFlows definition
    viewModel<CustomerVisitsViewModel> { params ->
        CustomerVisitsViewModel(
            bid = params[0],
            customerId = params[1],
            loggedInUserId = params[2],
            localUserRepositoryUseCase = get(),
            isVisitsEnabledUseCase = get(),
            uploadCustomerImageUseCase = get(),
            customerDetailsFlows = get<CustomerDetailsFlows> { params },
            unscheduledVisitUseCase = get(),
            getTagInForInProgressVisitsUseCase = get(),
            getUnscheduledStartingVisitDetailsUseCase = get(),
            analytics = get(),
            getUnReadCommunicationsUseCase = get(),
            logger = get()
        )
    }

    // Uses the same filter use cases as TasksFiltersViewModel, so changing those use cases affects
    // both filter screens.
    viewModel<CustomerActionFiltersViewModel> {
        CustomerActionFiltersViewModel(
            setTaskListFilterUseCase = get(),
            getTaskFiltersUseCase = get(),
        )
    }

    viewModel<MainViewModel> {
        MainViewModel(
            getPermissionsUseCase = get(),
            getCustomisedTerms = get(),
            getVisitsDisplayedUserCase = get(),
            getInitialScreenInfoUseCase = get(),
            intercomLogoutWithoutLogging = get(),
            getUserInfoUseCase = get(),
            getUnReadCommunicationsUseCase = get(),
            getCareworkerPhotoUseCase = get(),
            visitRepository = get(),
            analyticsRepository = get(),
        )
    }

    viewModel<GPConnectViewModel> {
        GPConnectViewModel(
            startGPConnectUseCase = get(),
        )
    }

    viewModel<MarChartViewModel> {
        MarChartViewModel(
            startMarChartUseCase = get(),
        )
    }
}
