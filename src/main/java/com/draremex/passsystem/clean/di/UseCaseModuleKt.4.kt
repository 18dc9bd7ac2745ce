package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passforcare.domain.usecases.permission.GetOfficePpePermissionUseCase
import com.draremex.passforcare.domain.usecases.permission.GetUserPpePermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.IsTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.SendObservationDisplayNameAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.taskCompetion.SendTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentTypesUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentsUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetEmployeeListPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.presentation.ui.forms.mappers.UniMapper
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.dsl.module

// Use case singletons; each one resolves its constructor arguments from the Koin scope.
val useCaseModule: Module = module {
    // Each single is built once per Koin start, on first request, and every caller gets that same
    // instance. Declaration order here does not matter because resolution is lazy.
    single<SendObservationDisplayNameAnalyticsUseCase>({
        new(::SendObservationDisplayNameAnalyticsUseCase)
    })
    single<SendTaskCompletedUseCase>({
        new(::SendTaskCompletedUseCase)
    })
    // As a singleton, this mapper is shared by everything that injects it, so any state it keeps
    // is shared too.
    single<UniMapper>({
        new(::UniMapper)
    })
    single<GetFormDataUseCase>({
        new(::GetFormDataUseCase)
    })
    single<GetAdHocTaskFormDataUseCase>({
        new(::GetAdHocTaskFormDataUseCase)
    })
    single<GetCurrentDocumentOrCreateNew>({
        new(::GetCurrentDocumentOrCreateNew)
    })
    single<GetCustomerDocumentsUseCase>({
        new(::GetCustomerDocumentsUseCase)
    })
    single<GetCustomerDocumentTypesUseCase>({
        new(::GetCustomerDocumentTypesUseCase)
    })
    single<GetWritableObservationTemplateUseCase>({
        new(::GetWritableObservationTemplateUseCase)
    })
    single<PostWaterlowFormAdHocUseCase>({
        new(::PostWaterlowFormAdHocUseCase)
    })
    single<UpdateTaskUploadingState>({
        new(::UpdateTaskUploadingState)
    })
    single<PostWaterlowFormUseCase>({
        new(::PostWaterlowFormUseCase)
    })
    single<UpdateCompletedTaskUseCase>({
        new(::UpdateCompletedTaskUseCase)
    })
    single<SendCompletedResidentialTask>({
        new(::SendCompletedResidentialTask)
    })
    single<IsTaskCompletedUseCase>({
        new(::IsTaskCompletedUseCase)
    })
    single<GetCredentialsUseCase>({
        new(::GetCredentialsUseCase)
    })
    single<GetUserNameUseCase>({
        new(::GetUserNameUseCase)
    })
    single<GetUserUuidUseCase>({
        new(::GetUserUuidUseCase)
    })
    single<GetEmployeeListPermissionUseCase>({
        new(::GetEmployeeListPermissionUseCase)
    })
    single<GetOfficePpePermissionUseCase>({
        // Unlike new(), these get() calls are written out by hand, so their count must match the
        // constructor's parameters. Each one is resolved by the declared type of its parameter.
        GetOfficePpePermissionUseCase(get(), get())
    })
    single<GetUserPpePermissionUseCase>({
        GetUserPpePermissionUseCase(get(), get())
    })
    // Combines the office and user permission use cases
    single<CanSeePpeStockPermissionUseCase>({
        // If any of these three types has no definition in a loaded module, get() throws when this
        // single is first resolved, not when the module loads.
        CanSeePpeStockPermissionUseCase(get(), get(), get())
    })
}
