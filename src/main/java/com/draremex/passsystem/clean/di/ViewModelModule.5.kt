package com.draremex.passsystem.clean.di

import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2ViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsViewModel
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Private factory functions that build view models
// by resolving their dependencies from the Koin scope.

private fun createWaterlowPressureUlcerAssessmentViewModel(scope: Scope, params: ParametersHolder) =
    WaterlowPressureUlcerAssessmentViewModel(
        savedStateHandle = scope.get(),
        getFormDataUseCase = scope.get(),
        getAdHocFormDataUseCase = scope.get(),
        taskEntityToTaskModelMapper = scope.get(),
        postWaterlowFormUseCase = scope.get(),
        postWaterlowFormAdHocUseCase = scope.get(),
        resources = scope.androidContext().resources,
        getTask = scope.get(),
        getCustomer = scope.get(),
        getSupportingDataUseCase = scope.get(),
        sendCompletedResidentialTask = scope.get(),
        adHocPostUseCase = scope.get(),
        getOfficeBidUseCase = scope.get(),
        getUserNameUseCase = scope.get(),
        getUserUuidUseCase = scope.get(),
        getCredentialsUseCase = scope.get(),
        updateTaskUploadingState = scope.get(),
        updateAdHocTaskResultUseCase = scope.get(),
        updateCompletedTaskUseCase = scope.get(),
        getVisitInProgressUseCase = scope.get(),
        getAdHocTaskDetail = scope.get()
    )

/**
 * Arguments are positional, so adding or reordering constructor parameters silently changes which
 * type each get() asks Koin for.
 */
private fun createCustomerCardOpenPassViewModel(scope: Scope, params: ParametersHolder) =
    CustomerCardOpenPassViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Named arguments tie each dependency to its parameter, so reordering the constructor leaves what
 * gets injected unchanged.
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
        getVisitsDisplayedUserCase = scope.get(),
        getUnReadCommunicationsUseCase = scope.get(),
        logger = scope.get()
    )

/**
 * Resolves nothing from the scope, so this factory cannot fail on a missing definition.
 */
private fun createToolbarViewModel(scope: Scope, params: ParametersHolder) = ToolbarViewModel()

private fun createTaskDetailCareRecordsViewModel(scope: Scope, params: ParametersHolder) =
    TaskDetailCareRecordsViewModel(
        scope.get(),
        scope.get()
    )

/**
 * Each use case is fetched when this view model is created. Whether instances are shared depends
 * on how Koin defines them.
 */
private fun createAnalyticsViewModel(scope: Scope, params: ParametersHolder) =
    AnalyticsViewModel(
        sendScreenNavigationAnalyticsUseCase = scope.get(),
        sendFirstInteractionAfterLoginUseCase = scope.get(),
        sendTaskSelectionUseCase = scope.get(),
        sendTaskCompletedUseCase = scope.get(),
        sendIncidentAnalyticsUseCase = scope.get(),
        sendObservationDisplayNameAnalyticsUseCase = scope.get(),
        sendEventAnalyticsUseCase = scope.get()
    )

/**
 * Six positional lookups. Two parameters of the same type would both receive whatever Koin holds
 * for that type.
 */
private fun createCustomerCardDetailsEditViewModel(scope: Scope, params: ParametersHolder) =
    CustomerCardDetailsEditViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Six positional lookups, resolved by parameter type like the other unnamed factories here.
 */
private fun createCreateCustomerViewModel(scope: Scope, params: ParametersHolder) =
    CreateCustomerViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

/**
 * Each unnamed scope.get() takes its type from the constructor parameter in the same position, so
 * Koin resolves it by type alone. A missing definition throws only when this view model is first
 * built, not at startup.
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
 * Nine positional lookups, each resolved by the type the constructor declares in that slot.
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
 * Four positional lookups. Any of them fails at creation time if its type has no Koin definition.
 */
private fun createTaskDetailCareRecordsBottomDialogViewModel(scope: Scope, params: ParametersHolder) =
    TaskDetailCareRecordsBottomDialogViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
