package com.draremex.passsystem.clean.di

import android.content.Context
import app.customer.form.CustomerFormBuilder
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.CanRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.RecordBreakUseCase
import com.draremex.passforcare.domain.usecases.requestQueue.RequestQueueDoctorUseCase
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.repository.LocalAnalyticsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.GetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkersRoles
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.SetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserFullDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.GetUserImageUrlUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.UpdateCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetCustomerLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.documents.GetImageUrlsUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2LastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildCustomerDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV1UseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV2UseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastTaskUpdateUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping.DocumentListItemToDocumentParamsMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.CustomerEntityDomainMapper
import com.draremex.passsystem.clean.presentation.ui.documents.mapping.DocumentTemplateEntityToCreateDocumentItemModelMapper
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Dependency-injection providers for the record-break, queue, customer, document,
// task and sync-time use cases and their mappers.

private fun Scope.provideRecordBreakUseCase(
    params: ParametersHolder
): RecordBreakUseCase {
    // Same three dependencies as the can-record-break provider, with LoggerRepository filling the
    // crashlyticsRepository parameter.
    return RecordBreakUseCase(
        journalRepository = get<JournalRepository>(),
        userRepository = get<LocalUserRepositoryInterface>(),
        crashlyticsRepository = get<LoggerRepository>()
    )
}

private fun Scope.provideCanRecordBreakUseCase(
    params: ParametersHolder
): CanRecordBreakUseCase {
    return CanRecordBreakUseCase(
        journalRepository = get<JournalRepository>(),
        userRepository = get<LocalUserRepositoryInterface>(),
        crashlyticsRepository = get<LoggerRepository>()
    )
}

private fun Scope.provideRequestQueueDoctorUseCase(
    params: ParametersHolder
): RequestQueueDoctorUseCase {
    return RequestQueueDoctorUseCase(
        queueRepository = get<QueueRepository>(),
        crashlyticsRepository = get<LoggerRepository>()
    )
}

/**
 * Needs nothing from the scope; each call of this provider builds a new mapper.
 */
private fun Scope.provideCustomerEntityDomainMapper(params: ParametersHolder): CustomerEntityDomainMapper {
    return CustomerEntityDomainMapper()
}

private fun Scope.provideGetMedicalHistoryUseCase(params: ParametersHolder): GetMedicalHistoryUseCase {
    val customerRepository = get<CustomerRepository>()
    val localUserRepository = get<LocalUserRepositoryInterface>()
    val logger = get<LoggerRepository>()

    // Arguments are positional and follow the constructor's order (repository, logger, user
    // repository), not the order they are fetched above, so a reordered constructor needs this
    // call reordered too.
    return GetMedicalHistoryUseCase(customerRepository, logger, localUserRepository)
}

private fun Scope.provideCustomerFormBuilder(params: ParametersHolder): CustomerFormBuilder {
    // The Context comes from the Koin scope, not from the caller, so whichever Context is
    // registered there is the one passed in.
    val context = get<Context>()
    return CustomerFormBuilder(context)
}

private fun Scope.provideDocumentTemplateMapper(params: ParametersHolder): DocumentTemplateEntityToCreateDocumentItemModelMapper {
    return DocumentTemplateEntityToCreateDocumentItemModelMapper()
}

private fun Scope.provideDocumentListItemMapper(params: ParametersHolder): DocumentListItemMapper {
    // Takes the same scope-provided Context as the form builder.
    return DocumentListItemMapper(
        context = get<Context>()
    )
}

private fun Scope.provideDocumentListItemToDocumentParamsMapper(params: ParametersHolder): DocumentListItemToDocumentParamsMapper {
    return DocumentListItemToDocumentParamsMapper()
}

private fun Scope.provideGetCareWorkersRoles(params: ParametersHolder): GetCareWorkersRoles {
    // The untyped get() resolves by the crashlytics parameter's declared type; Koin throws at this
    // call if that type has no definition.
    return GetCareWorkersRoles(
        careworkerRepository = get<CareworkerRepository>(),
        crashlytics = get()
    )
}

/**
 * Reads the current user through the local user repository only; nothing is fetched from the
 * careworker repository.
 */
private fun Scope.provideGetCurrentUserBid(params: ParametersHolder): GetCurrentUserBid {
    return GetCurrentUserBid(
        userRepository = get<LocalUserRepositoryInterface>(),
        crashlytics = get()
    )
}

private fun Scope.provideGetUserDisplayNameUseCase(params: ParametersHolder): GetUserDisplayNameUseCase {
    return GetUserDisplayNameUseCase(
        userRepository = get<LocalUserRepositoryInterface>(),
        crashlytics = get()
    )
}

/**
 * Unlike the short display-name provider, this one also needs CareworkerRepository.
 */
private fun Scope.provideGetUserFullDisplayNameUseCase(params: ParametersHolder): GetUserFullDisplayNameUseCase {
    return GetUserFullDisplayNameUseCase(
        userRepository = get<LocalUserRepositoryInterface>(),
        careworkerRepository = get<CareworkerRepository>(),
        crashlytics = get()
    )
}

private fun Scope.provideGetFirstActionAfterLoginFlagUseCase(params: ParametersHolder): GetFirstActionAfterLoginFlagUseCase {
    return GetFirstActionAfterLoginFlagUseCase(
        analyticsRepository = get<LocalAnalyticsRepositoryInterface>(),
        crashlytics = get()
    )
}

/**
 * Needs both the user and office repositories, matching the user-image provider below.
 */
private fun Scope.provideGetImageUrlsUseCase(params: ParametersHolder): GetImageUrlsUseCase {
    return GetImageUrlsUseCase(
        userRepository = get<LocalUserRepositoryInterface>(),
        officeRepository = get<LocalOfficeRepositoryInterface>(),
        crashlytics = get()
    )
}

private fun Scope.provideGetUserImageUrlUseCase(params: ParametersHolder): GetUserImageUrlUseCase {
    return GetUserImageUrlUseCase(
        userRepository = get<LocalUserRepositoryInterface>(),
        officeRepository = get<LocalOfficeRepositoryInterface>(),
        crashlytics = get()
    )
}


private fun Scope.provideGetCareworkerListFilterUseCase(params: ParametersHolder): GetCareworkerListFilterUseCase {
    return GetCareworkerListFilterUseCase(
        careworkerRepository = get<CareworkerRepository>(),
        crashlytics = get()
    )
}

private fun Scope.provideSetCareworkerListFilterUseCase(params: ParametersHolder): SetCareworkerListFilterUseCase {
    return SetCareworkerListFilterUseCase(
        careworkerRepository = get<CareworkerRepository>(),
        crashlytics = get()
    )
}

private fun Scope.provideGetLastTaskUpdateUseCase(params: ParametersHolder): GetLastTaskUpdateUseCase {
    return GetLastTaskUpdateUseCase(
        localTaskRepository = get<LocalTaskRepositoryInterface>()
    )
}

/**
 * This resolves Logger, not the LoggerRepository that the record-break and queue providers use, so
 * both types need definitions in the scope.
 */
private fun Scope.provideGetTask(params: ParametersHolder): GetTask {
    return GetTask(
        localTaskRepository = get<LocalTaskRepositoryInterface>(),
        localCustomerRepository = get<LocalCustomerRepositoryInterface>(),
        localOfficeRepository = get<LocalOfficeRepositoryInterface>(),
        taskMapper = get<TaskEntityToTaskModelMapper>(),
        crashlytics = get<Logger>()
    )
}

/**
 * Uses Logger, the same logging type as the task provider.
 */
private fun Scope.provideGetCustomer(params: ParametersHolder): GetCustomer {
    return GetCustomer(
        localCustomerRepository = get<LocalCustomerRepositoryInterface>(),
        crashlytics = get<Logger>()
    )
}

/**
 * Every untyped get() here takes its type from the matching constructor parameter, so changing a
 * parameter type changes which definition Koin looks up.
 */
private fun Scope.provideBuildCustomerDisplayNameUseCase(
    params: ParametersHolder
): BuildCustomerDisplayNameUseCase = BuildCustomerDisplayNameUseCase(
    userRepository = get(),
    customerRepository = get(),
    v1 = get(),
    v2 = get(),
    crashlytics = get()
)

/**
 * Has no dependencies, so it resolves even when nothing else in the scope is registered.
 */
private fun Scope.provideBuildDisplayNameV1UseCase(
    params: ParametersHolder
): BuildDisplayNameV1UseCase = BuildDisplayNameV1UseCase()

private fun Scope.provideBuildDisplayNameV2UseCase(
    params: ParametersHolder
): BuildDisplayNameV2UseCase = BuildDisplayNameV2UseCase()

private fun Scope.provideSetFirstActionAfterLoginFlagUseCase(
    params: ParametersHolder
): SetFirstActionAfterLoginFlagUseCase = SetFirstActionAfterLoginFlagUseCase(
    analyticsRepository = get(),
    crashlytics = get()
)

private fun Scope.provideGetCustomerLastSyncTime(
    params: ParametersHolder
): GetCustomerLastSyncTime = GetCustomerLastSyncTime(
    localCustomerRepository = get(),
    crashlytics = get()
)

private fun Scope.provideGetPpeSuppliesV2LastSyncTimeUseCase(
    params: ParametersHolder
): GetPpeSuppliesV2LastSyncTimeUseCase {
    // The store's type comes only from the ppeStockStore parameter, so it must match a registered
    // definition exactly.
    return GetPpeSuppliesV2LastSyncTimeUseCase(ppeStockStore = get())
}

private fun Scope.provideGetOfficeLastSyncTime(
    params: ParametersHolder
): GetOfficeLastSyncTime = GetOfficeLastSyncTime(
    localOfficeRepository = get(),
    crashlytics = get()
)

/**
 * Needs both the local customer repository and the domain CustomerRepository; each is resolved
 * from its own constructor parameter type.
 */
private fun Scope.provideUpdateCustomerUseCase(
    params: ParametersHolder
): UpdateCustomerUseCase = UpdateCustomerUseCase(
    localCustomerRepository = get(),
    localUserRepository = get(),
    customerRepository = get(),
    crashlytics = get()
)
