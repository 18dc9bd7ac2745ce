package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.SendOpenPassConsentInviteUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.selectAction.SendTaskSelectionUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetPendingTasksIdsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.CustomisedTermsResponseToEntityMapper
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.diagnostics.ReadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCreatableDocumentTemplates
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.AllTasksCountUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFilteredTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.SetTaskListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.TaskEntityWithSurnameComparator
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateSupportVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateUnscheduledVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressInfoUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateUnscheduledVisitNotes
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitLocationUseCase
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then shared by every caller, while factory
 * builds a new instance per request. Each get() is resolved by its constructor parameter type, so
 * argument order is not looked up, but each type must be declared in a loaded module or resolution
 * fails when the use case is first requested.
 */
val useCaseModule = module {
    /** Use cases **/
    single { GetSupportingDataUseCase(get(), get(), get()) }
    /** Use case to send the OpenPass consent invite. */
    factory { SendOpenPassConsentInviteUseCase(get(), get()) }
    /** Use case to present the Documents to fill. */
    single { GetCreatableDocumentTemplates(get(), get(), get()) }
    /** Use case to get the webview URL for the Customised Terms to load. */
    single {
        // All six dependencies must be declared, otherwise the first request for this use case
        // throws.
        GetCustomisedTerms(get(), get(), get(), get(), get(), get())
    }
    /** Use case to map the API response for the Customised Terms to an entity. */
    single { CustomisedTermsResponseToEntityMapper() }
    /** Use case to upload the file. */
    single { UploadFileUseCase(get(), get(), get()) }
    /** Use case to read any file. */
    single { ReadFileUseCase(androidContext()) }
    /** Use case to send task selection to analytics. */
    single { SendTaskSelectionUseCase(get(), get(), get()) }
    /** Get the number of all the tasks. */
    single { AllTasksCountUseCase(get(), get()) }
    /** Use case to fetch filters for the tasks. */
    single { GetTaskFiltersUseCase(get(), get()) }
    /** Use case to set selected task filter. */
    single { SetTaskListFilterUseCase(get(), get()) }
    /** Use case to get the filtered tasks.  */
    single { GetFilteredTasksUseCase(androidContext(), get(), get(), get(), get(), get()) }
    /** Use case to create unscheduled visit or unscheduled involvement.  */
    single { CreateUnscheduledVisitUseCase(get(), get(), get(), get(), get(), get()) }
    // Builds a visit-creation use case from eight injected dependencies, one shared instance for
    // all callers.
    single { CreateSupportVisitUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
    /** Use case to send incident analytics. */
    single { SendIncidentAnalyticsUseCase(get(), get(), get()) }
    /** Use case when we need to fetch the in-progress booking data. */
    single { GetVisitInProgressUseCase(get()) }
    /** Use case when we need to fetch the in-progress booking info. */
    single { GetVisitInProgressInfoUseCase(get(), get()) }
    /** Use case for getting and updating the tasks layout. */
    single {
        // One TasksAdapterUtil is shared by every screen that injects it, so any state it keeps is
        // seen by all of them.
        TasksAdapterUtil(
            get(),
            get(),
            get()
        )
    }
    // Shared instance that resolves its two dependencies by type.
    single { GetPendingTasksIdsUseCase(get(), get()) }
    /**
     * Use case to get tasks for customer.
     */
    single<GetTasksForCustomerUseCase> {
        // The explicit type argument names the class itself, so lookups must request exactly this
        // type.
        GetTasksForCustomerUseCase(get(), get())
    }
    /**
     * Use case that updates the Notes of an Unscheduled Visit task.
     */
    single<UpdateUnscheduledVisitNotes> { UpdateUnscheduledVisitNotes(get(), get()) }
    /**
     * Use case that updates the Location of a task.
     */
    single<UpdateVisitLocationUseCase> { UpdateVisitLocationUseCase(get(), get()) }
    /** Comparator for sorting tasks by the customer surname */
    single { TaskEntityWithSurnameComparator() }
}
