/*
 * Builds the form-screen view models and the ad hoc options view model from dependencies
 * registered in a Koin scope. Each factory receives the resolving Scope and a ParametersHolder,
 * asks the scope for every dependency by type, and passes them by name into the view model's
 * constructor, returning a new instance on each call. The form factories share the same task,
 * customer, credential, visit and upload use cases. They differ only in whether they also receive
 * Android resources, a Logger, or both. Nothing here holds state; whether two view models share a
 * use case instance depends on how that type is defined in the Koin modules.
 */
package com.draremex.passsystem.clean.di

import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.adhoc.GetAdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale.BradenScaleViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTViewModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskOptionsViewModel
import com.draremex.passsystem.shared.application.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin view model factories for the form view models (Braden scale,
// nutritional screening, falls, bowel, fluid chart, MUST) and the ad hoc
// options view model, each resolving its use cases from the scope.

fun createBradenScaleViewModel(scope: Scope, params: ParametersHolder): BradenScaleViewModel {
    // Named arguments tie each resolved dependency to its parameter, so reordering the
    // constructor's parameters is harmless, but renaming one breaks this call at compile time.
    // Each scope.get<T>() looks up a definition by type, and Koin throws if none is registered, so
    // a missing binding shows up when this factory runs. getSupportingData and
    // updateAdHocTaskResult omit the type argument: Kotlin infers it from the constructor
    // parameter's declared type, so changing that type changes which definition is requested.
    // scope.androidContext() returns the Context handed to Koin at startup and throws if none was
    // given; resources are read from it once, here.
    return BradenScaleViewModel(
        getFormDataUseCase = scope.get<GetFormDataUseCase>(),
        getAdHocTaskFormDataUseCase = scope.get<GetAdHocTaskFormDataUseCase>(),
        resources = scope.androidContext().resources,
        getTask = scope.get<GetTask>(),
        getCustomer = scope.get<GetCustomer>(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get<SendCompletedResidentialTask>(),
        adHocPostUseCase = scope.get<AdHocPostUseCase>(),
        getOfficeBidUseCase = scope.get<GetOfficeBidUseCase>(),
        getUserNameUseCase = scope.get<GetUserNameUseCase>(),
        getUserUuidUseCase = scope.get<GetUserUuidUseCase>(),
        getCredentialsUseCase = scope.get<GetCredentialsUseCase>(),
        updateTaskUploadingState = scope.get<UpdateTaskUploadingState>(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get<UpdateCompletedTaskUseCase>(),
        getVisitInProgressUseCase = scope.get<GetVisitInProgressUseCase>(),
        getAdHocTaskDetail = scope.get<GetAdHocTaskDetail>(),
    )
}

/**
 * Needs only the ad hoc task list use case, so unlike the form factories it never calls
 * androidContext() and resolves no Logger or task-result use cases. It can therefore be created
 * even in a Koin setup where no Android context was registered.
 */
fun createAdHocNewTaskOptionsViewModel(scope: Scope, params: ParametersHolder): AdHocNewTaskOptionsViewModel {
    // Only one scope lookup happens here, so a missing GetAdHocTasksUseCase definition is the sole
    // way this construction can fail on the Koin side.
    return AdHocNewTaskOptionsViewModel(
        getAdHocTasksUseCase = scope.get<GetAdHocTasksUseCase>()
    )
}

/**
 * The only factory here that passes both resources and a Logger; every other form factory passes
 * exactly one of the two. Besides those two, the dependency list matches the Braden factory's, so
 * a use case added to all form view models has to be added here as well.
 */
fun createNutritionalScreeningViewModel(scope: Scope, params: ParametersHolder): NutritionalScreeningViewModel {
    // Resolution runs in argument order, so if several bindings are missing, Koin reports only the
    // first one it reaches: the form data use case before the Logger, for example.
    return NutritionalScreeningViewModel(
        getFormDataUseCase = scope.get<GetFormDataUseCase>(),
        getAdHocTaskFormDataUseCase = scope.get<GetAdHocTaskFormDataUseCase>(),
        resources = scope.androidContext().resources,
        logger = scope.get<Logger>(),
        getTask = scope.get<GetTask>(),
        getCustomer = scope.get<GetCustomer>(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get<SendCompletedResidentialTask>(),
        adHocPostUseCase = scope.get<AdHocPostUseCase>(),
        getOfficeBidUseCase = scope.get<GetOfficeBidUseCase>(),
        getUserNameUseCase = scope.get<GetUserNameUseCase>(),
        getUserUuidUseCase = scope.get<GetUserUuidUseCase>(),
        getCredentialsUseCase = scope.get<GetCredentialsUseCase>(),
        updateTaskUploadingState = scope.get<UpdateTaskUploadingState>(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get<UpdateCompletedTaskUseCase>(),
        getVisitInProgressUseCase = scope.get<GetVisitInProgressUseCase>(),
        getAdHocTaskDetail = scope.get<GetAdHocTaskDetail>(),
    )
}

/**
 * Resolves the same dependencies as the Braden factory: resources but no Logger. A change to the
 * shared use case list must be mirrored in each form factory, since nothing ties them together.
 */
fun createFallsScreeningViewModel(scope: Scope, params: ParametersHolder): FallsScreeningViewModel {
    // Resources come from the scope's Android context, so this construction also depends on
    // androidContext having been set when Koin started.
    return FallsScreeningViewModel(
        getFormDataUseCase = scope.get<GetFormDataUseCase>(),
        getAdHocTaskFormDataUseCase = scope.get<GetAdHocTaskFormDataUseCase>(),
        resources = scope.androidContext().resources,
        getTask = scope.get<GetTask>(),
        getCustomer = scope.get<GetCustomer>(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get<SendCompletedResidentialTask>(),
        adHocPostUseCase = scope.get<AdHocPostUseCase>(),
        getOfficeBidUseCase = scope.get<GetOfficeBidUseCase>(),
        getUserNameUseCase = scope.get<GetUserNameUseCase>(),
        getUserUuidUseCase = scope.get<GetUserUuidUseCase>(),
        getCredentialsUseCase = scope.get<GetCredentialsUseCase>(),
        updateTaskUploadingState = scope.get<UpdateTaskUploadingState>(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get<UpdateCompletedTaskUseCase>(),
        getVisitInProgressUseCase = scope.get<GetVisitInProgressUseCase>(),
        getAdHocTaskDetail = scope.get<GetAdHocTaskDetail>(),
    )
}

/**
 * Declared private, unlike the public factories, so it can be referenced only from within this
 * file. Its dependency set is identical to the Braden and falls factories.
 */
private fun createBowelAssessmentViewModel(scope: Scope, params: ParametersHolder): BowelAssessmentViewModel {
    // Same named-argument wiring as the other form factories; the two untyped scope.get() calls
    // again take their types from BowelAssessmentViewModel's constructor.
    return BowelAssessmentViewModel(
        getFormDataUseCase = scope.get<GetFormDataUseCase>(),
        getAdHocTaskFormDataUseCase = scope.get<GetAdHocTaskFormDataUseCase>(),
        resources = scope.androidContext().resources,
        getTask = scope.get<GetTask>(),
        getCustomer = scope.get<GetCustomer>(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get<SendCompletedResidentialTask>(),
        adHocPostUseCase = scope.get<AdHocPostUseCase>(),
        getOfficeBidUseCase = scope.get<GetOfficeBidUseCase>(),
        getUserNameUseCase = scope.get<GetUserNameUseCase>(),
        getUserUuidUseCase = scope.get<GetUserUuidUseCase>(),
        getCredentialsUseCase = scope.get<GetCredentialsUseCase>(),
        updateTaskUploadingState = scope.get<UpdateTaskUploadingState>(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get<UpdateCompletedTaskUseCase>(),
        getVisitInProgressUseCase = scope.get<GetVisitInProgressUseCase>(),
        getAdHocTaskDetail = scope.get<GetAdHocTaskDetail>(),
    )
}

/**
 * Takes a Logger instead of resources, so it never calls androidContext() and does not rely on a
 * registered Android context. It is private like the bowel factory, so only code in this file can
 * reference it.
 */
private fun createFluidChartViewModel(scope: Scope, params: ParametersHolder): FluidChartViewModel {
    // The Logger is resolved by type like the use cases; if several Logger definitions exist under
    // different qualifiers, this unqualified lookup asks for the default one.
    return FluidChartViewModel(
        getFormDataUseCase = scope.get<GetFormDataUseCase>(),
        getAdHocTaskFormDataUseCase = scope.get<GetAdHocTaskFormDataUseCase>(),
        logger = scope.get<Logger>(),
        getTask = scope.get<GetTask>(),
        getCustomer = scope.get<GetCustomer>(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get<SendCompletedResidentialTask>(),
        adHocPostUseCase = scope.get<AdHocPostUseCase>(),
        getOfficeBidUseCase = scope.get<GetOfficeBidUseCase>(),
        getUserNameUseCase = scope.get<GetUserNameUseCase>(),
        getUserUuidUseCase = scope.get<GetUserUuidUseCase>(),
        getCredentialsUseCase = scope.get<GetCredentialsUseCase>(),
        updateTaskUploadingState = scope.get<UpdateTaskUploadingState>(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get<UpdateCompletedTaskUseCase>(),
        getVisitInProgressUseCase = scope.get<GetVisitInProgressUseCase>(),
        getAdHocTaskDetail = scope.get<GetAdHocTaskDetail>(),
    )
}

/**
 * Mirrors the fluid chart factory: a Logger and the shared use cases, with no resources and no
 * Android context lookup. Unlike that factory, it is public.
 */
fun createMUSTViewModel(scope: Scope, params: ParametersHolder): MUSTViewModel {
    // As in every form factory, getSupportingData and updateAdHocTaskResult are inferred from the
    // constructor's parameter types, here MUSTViewModel's.
    return MUSTViewModel(
        getFormDataUseCase = scope.get<GetFormDataUseCase>(),
        getAdHocTaskFormDataUseCase = scope.get<GetAdHocTaskFormDataUseCase>(),
        logger = scope.get<Logger>(),
        getTask = scope.get<GetTask>(),
        getCustomer = scope.get<GetCustomer>(),
        getSupportingData = scope.get(),
        sendCompletedResidentialTask = scope.get<SendCompletedResidentialTask>(),
        adHocPostUseCase = scope.get<AdHocPostUseCase>(),
        getOfficeBidUseCase = scope.get<GetOfficeBidUseCase>(),
        getUserNameUseCase = scope.get<GetUserNameUseCase>(),
        getUserUuidUseCase = scope.get<GetUserUuidUseCase>(),
        getCredentialsUseCase = scope.get<GetCredentialsUseCase>(),
        updateTaskUploadingState = scope.get<UpdateTaskUploadingState>(),
        updateAdHocTaskResult = scope.get(),
        updateCompletedTaskUseCase = scope.get<UpdateCompletedTaskUseCase>(),
        getVisitInProgressUseCase = scope.get<GetVisitInProgressUseCase>(),
        getAdHocTaskDetail = scope.get<GetAdHocTaskDetail>(),
    )
}
