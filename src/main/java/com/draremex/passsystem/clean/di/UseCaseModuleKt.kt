/*
 * Builds use cases, mappers and helpers by resolving each of their constructor dependencies from a
 * Koin scope. Two shapes appear here. Extension functions on Scope pass positional get() calls.
 * Private functions take the scope as an ordinary argument and pass named arguments. Both shapes
 * take a Scope plus a ParametersHolder and return the built object, which is the shape of a Koin
 * definition lambda. Dependencies are looked up only when a function runs, so a missing binding
 * surfaces then as a Koin resolution error, not when the file loads.
 */
package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchUseCase
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passforcare.domain.usecases.office.ChangeOfficeUseCase
import com.draremex.passforcare.domain.usecases.task.TaskRetrievalUseCase
import com.draremex.passsystem.clean.domain.usecase.SendOpenPassConsentInviteUseCase
import com.draremex.passsystem.clean.domain.usecase.adhoc.GetAdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.GetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.screenNav.SendScreenNavigationAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.SetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.communications.GetCustomerCommunicationsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.medicalHistory.PostMedicalHistoryUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetImageUrlsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOpenPassEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.ppe.HasPpeSuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.AllTasksCountUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateSupportVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastCompletedTaskTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.CustomerEntityDomainMapper
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.shared.auth.CheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.res.Resources
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.CommunicationsReadRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.usecases.ppe.GetRemotePpeStockLevelsV2UseCase
import com.draremex.passforcare.domain.usecases.ppe.PostPPESuppliesUseCase
import com.draremex.passforcare.domain.usecases.ppe.PpeStockLevelsV2Holder
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passsystem.clean.data.mapper.ppe.PpeResultDataToDomainMapper
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.DelayUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerListFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetFilteredCustomersCountUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetBirthdayFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetCommunicationsFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetGroupedByLocationFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetStatusFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetTagFilter
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGroupByLocationEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AddTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetCompletedTaskDetailUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetRetriedTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTempTaskByIdUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TasksRefreshUseCase
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson


// Top-level functions that build the use case bindings for dependency injection.
// Each one forwards to the matching use case module lambda.
fun Scope.provideCreateSupportVisitUseCase(parametersHolder: ParametersHolder): CreateSupportVisitUseCase = CreateSupportVisitUseCase(get(), get(), get(), get(), get(), get(), get(), get())

/**
 * Each get() without a type argument is resolved by the declared type of the constructor parameter
 * in the same position. The count and order of get() calls must therefore match the constructor
 * exactly: adding a constructor parameter means adding a get(), and two parameters of the same
 * type resolve to the same binding.
 */
fun Scope.provideAllTasksCountUseCase(parametersHolder: ParametersHolder): AllTasksCountUseCase = AllTasksCountUseCase(get(), get())

fun Scope.provideGetVisitInProgressUseCase(parametersHolder: ParametersHolder): GetVisitInProgressUseCase = GetVisitInProgressUseCase(get())

/**
 * Another function in this file has the same name but takes the scope as a plain first argument
 * instead of as a receiver. Kotlin tells the two apart by how they are called, and the JvmName on
 * the other one keeps their compiled signatures distinct.
 */
fun Scope.provideHasPpeSuppliesV2UseCase(parametersHolder: ParametersHolder): HasPpeSuppliesV2UseCase = HasPpeSuppliesV2UseCase(get())

/**
 * A Koin binding is keyed by the type the definition returns, not by the function's name, so
 * registering this function binds a TaskRetrievalUseCase.
 */
fun Scope.provideTaskAssignmentUseCase(parametersHolder: ParametersHolder): TaskRetrievalUseCase = TaskRetrievalUseCase(get())

/**
 * Five dependencies are resolved positionally, so changes to the SyncOfflineCpmDataUseCase
 * constructor must be mirrored here one get() per parameter.
 */
fun Scope.provideSyncOfflineCpmDataUseCase(parametersHolder: ParametersHolder): SyncOfflineCpmDataUseCase = SyncOfflineCpmDataUseCase(get(), get(), get(), get(), get())

/**
 * This use case is also requested by type from provideGetCompletedTaskDetailUseCase below, so it
 * has to be registered wherever that one is.
 */
fun Scope.provideGetCareWorkerPhotoKeyUseCase(parametersHolder: ParametersHolder): GetCareWorkerPhotoKeyUseCase = GetCareWorkerPhotoKeyUseCase(get(), get(), get())

fun Scope.provideSendOpenPassConsentInviteUseCase(parametersHolder: ParametersHolder): SendOpenPassConsentInviteUseCase = SendOpenPassConsentInviteUseCase(get(), get())

fun Scope.provideGetLastCompletedTaskTimeUseCase(parametersHolder: ParametersHolder): GetLastCompletedTaskTimeUseCase = GetLastCompletedTaskTimeUseCase(get())

fun Scope.provideGetAdHocTasksUseCase(parametersHolder: ParametersHolder): GetAdHocTasksUseCase = GetAdHocTasksUseCase(get(), get(), get())

fun Scope.provideCommunicationUseCase(parametersHolder: ParametersHolder): LoadCommunicationUseCase = LoadCommunicationUseCase(get(), get())

/**
 * GetDocumentSignatureTrackerUseCase is another product of this file that
 * provideGetCompletedTaskDetailUseCase asks the scope for, so both definitions must live in the
 * same graph.
 */
fun Scope.provideGetDocumentSignatureTrackerUseCase(parametersHolder: ParametersHolder): GetDocumentSignatureTrackerUseCase = GetDocumentSignatureTrackerUseCase(get(), get())

fun Scope.provideSendScreenNavigationAnalyticsUseCase(parametersHolder: ParametersHolder): SendScreenNavigationAnalyticsUseCase = SendScreenNavigationAnalyticsUseCase(get(), get())

fun Scope.providePostMedicalHistoryUseCase(parametersHolder: ParametersHolder): PostMedicalHistoryUseCase = PostMedicalHistoryUseCase(get(), get())

/**
 * androidContext() returns the Android Context registered when Koin was started. If none was
 * registered, Koin throws here and the mapper is never built. The context is passed directly, not
 * resolved through get().
 */
fun Scope.provideUiUtilsHelper(parametersHolder: ParametersHolder): DocumentListItemMapper = DocumentListItemMapper(androidContext())

/**
 * SetUserSettingsUseCase needs six positional dependencies; each is matched by the parameter type
 * at its position.
 */
fun Scope.provideSetUserSettingsUseCase(parametersHolder: ParametersHolder): SetUserSettingsUseCase = SetUserSettingsUseCase(get(), get(), get(), get(), get(), get())

fun Scope.provideBarcodeScannerUseCase(parametersHolder: ParametersHolder): VerifyBarcodeMatchUseCase = VerifyBarcodeMatchUseCase(get(), get(), get())

fun Scope.provideCustomerOperationUseCase(parametersHolder: ParametersHolder): PostSummaryUseCase = PostSummaryUseCase(get(), get(), get())

fun Scope.provideGetVisitsDisplayedUserCase(parametersHolder: ParametersHolder): GetVisitsDisplayedUserCase = GetVisitsDisplayedUserCase(get(), get())

/**
 * GetObservationImageUseCase has a single dependency, resolved by its parameter type.
 */
fun Scope.provideGetObservationImageUseCase(parametersHolder: ParametersHolder): GetObservationImageUseCase = GetObservationImageUseCase(get())

fun Scope.provideDocumentUseCase(parametersHolder: ParametersHolder): SendIncidentAnalyticsUseCase = SendIncidentAnalyticsUseCase(get(), get(), get())

fun Scope.provideTasksAdapterUtil(parametersHolder: ParametersHolder): TasksAdapterUtil = TasksAdapterUtil(get(), get(), get())

fun Scope.provideGetCustomerCommunicationsUseCase(parametersHolder: ParametersHolder): GetCustomerCommunicationsUseCase = GetCustomerCommunicationsUseCase(get(), get())

fun Scope.provideOfficeUseCase(parametersHolder: ParametersHolder): ChangeOfficeUseCase = ChangeOfficeUseCase(get(), get(), get())

/**
 * Seven positional get() calls build UploadOwnerImageUseCase, the longest extension-style list
 * after CreateSupportVisitUseCase. Swapping two constructor parameters of different types still
 * compiles, because each get() re-infers its type.
 */
fun Scope.provideUploadOwnerImageUseCase(parametersHolder: ParametersHolder): UploadOwnerImageUseCase = UploadOwnerImageUseCase(get(), get(), get(), get(), get(), get(), get())

fun Scope.provideGetOpenPassEnabledUseCase(parametersHolder: ParametersHolder): GetOpenPassEnabledUseCase = GetOpenPassEnabledUseCase(get())

/**
 * Named arguments bind each resolved value to its parameter by name, so reordering the constructor
 * does not change the wiring. An explicit type argument such as get<Logger>() fixes the lookup
 * type instead of taking it from the parameter declaration.
 */
private fun provideGetRetriedTasksUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetRetriedTasksUseCase =
    GetRetriedTasksUseCase(
        taskRepository = scope.get(),
        baseTaskMapper = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * Thirteen dependencies, including two use cases built elsewhere in this file. Koin builds those
 * through their own definitions before this constructor runs, so they must be registered too. A
 * dependency chain that led back to this use case could not be resolved. Resources and Gson are
 * taken from the scope, so the Resources and Gson bindings registered there are the ones used.
 */
private fun provideGetCompletedTaskDetailUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetCompletedTaskDetailUseCase =
    GetCompletedTaskDetailUseCase(
        careWorkerRepository = scope.get(),
        localUserRepository = scope.get<LocalUserRepositoryInterface>(),
        officeRepository = scope.get(),
        networkEnvironment = scope.get<NetworkEnvironment>(),
        taskEntityToTaskModelMapper = scope.get(),
        getDocumentSignatureTrackerUseCase = scope.get<GetDocumentSignatureTrackerUseCase>(),
        baseRetriableTaskMapper = scope.get(),
        resources = scope.get<Resources>(),
        logger = scope.get<Logger>(),
        getObservationContentUseCase = scope.get(),
        getCareWorkerPhotoKeyUseCase = scope.get<GetCareWorkerPhotoKeyUseCase>(),
        localCarePlanRepositoryInterface = scope.get(),
        gson = scope.get<Gson>(),
    )

/**
 * The settings repository is inferred from the parameter type, while the logger is fixed to
 * Logger.
 */
private fun provideGetGroupByLocationEnabledUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetGroupByLocationEnabledUseCase =
    GetGroupByLocationEnabledUseCase(
        localSettingsRepository = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * The Gson instance comes from the scope, so serialization follows whatever configuration the
 * registered Gson carries.
 */
private fun provideGetDocumentWebViewUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetDocumentWebViewUseCase =
    GetDocumentWebViewUseCase(
        localUserRepository = scope.get(),
        offlineCpmDataInfoRepositoryInterface = scope.get(),
        gson = scope.get<Gson>(),
    )

/**
 * This function, and the two that follow, look up the office repository by the exact type
 * LocalOfficeRepositoryInterface.
 */
private fun provideAdHocTasksUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): AdHocTasksUseCase =
    AdHocTasksUseCase(
        adHocTaskRepository = scope.get(),
        localOfficeRepository = scope.get<LocalOfficeRepositoryInterface>(),
        logger = scope.get<Logger>(),
    )

/**
 * The customer repository is resolved by the declared type of the customerRepository parameter,
 * which does not appear in this file.
 */
private fun provideGetAdHocTaskDetail(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetAdHocTaskDetail =
    GetAdHocTaskDetail(
        customerRepository = scope.get(),
        localOfficeRepository = scope.get<LocalOfficeRepositoryInterface>(),
        logger = scope.get<Logger>(),
    )

/**
 * This is the only ad hoc provider that also needs the care plan repository and Gson, so it
 * depends on the largest set of bindings of the three.
 */
private fun provideAdHocCustomerTasks(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): AdHocCustomerTasks =
    AdHocCustomerTasks(
        adHocTaskRepository = scope.get(),
        localOfficeRepository = scope.get<LocalOfficeRepositoryInterface>(),
        localCarePlanRepositoryInterface = scope.get(),
        logger = scope.get<Logger>(),
        gson = scope.get<Gson>(),
    )

/**
 * The get, add and clear temp task use cases all resolve TempTasksRepositoryInterface. They
 * observe the same stored tasks only if that binding yields a single shared instance, which
 * depends on how it is registered.
 */
private fun provideGetTempTaskByIdUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetTempTaskByIdUseCase =
    GetTempTaskByIdUseCase(
        tempTasksRepository = scope.get<TempTasksRepositoryInterface>(),
        logger = scope.get<Logger>()
    )

/**
 * Adding temp tasks goes through the same repository type that provideGetTempTaskByIdUseCase reads
 * from.
 */
private fun provideAddTempTasksUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): AddTempTasksUseCase =
    AddTempTasksUseCase(
        tempTasksRepository = scope.get<TempTasksRepositoryInterface>(),
        logger = scope.get<Logger>()
    )

/**
 * Clearing uses that same repository type, so its effect on the other two use cases follows the
 * registration of TempTasksRepositoryInterface.
 */
private fun provideClearTempTasksUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): ClearTempTasksUseCase =
    ClearTempTasksUseCase(
        tempTasksRepository = scope.get<TempTasksRepositoryInterface>(),
        logger = scope.get<Logger>()
    )

/**
 * taskSync has no type argument, so it is resolved by whatever type that constructor parameter
 * declares.
 */
private fun provideTasksRefreshUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): TasksRefreshUseCase =
    TasksRefreshUseCase(
        localTaskRepository = scope.get<LocalTaskRepositoryInterface>(),
        taskSync = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * Unlike most of the named-argument providers, this one is public and can be called from outside
 * this file.
 */
fun provideSetBirthdayFilter(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): SetBirthdayFilter =
    SetBirthdayFilter(
        customerFilterRepository = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * SetCommunicationsFilter takes only the filter repository, with no logger.
 */
private fun provideSetCommunicationsFilter(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): SetCommunicationsFilter =
    SetCommunicationsFilter(
        customerFilterRepository = scope.get(),
    )

/**
 * SetStatusFilter and SetTagFilter name their repository parameter source, so renaming it in
 * either constructor requires changing the named argument here.
 */
private fun provideSetStatusFilter(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): SetStatusFilter =
    SetStatusFilter(
        source = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * RequestDmdDataUseCase has one dependency, resolved by the type of its dmdRepositoryInterface
 * parameter.
 */
private fun provideRequestDmdDataUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): RequestDmdDataUseCase =
    RequestDmdDataUseCase(
        dmdRepositoryInterface = scope.get(),
    )

/**
 * This reads through the same customerFilterRepository parameter name that the setter providers
 * write through.
 */
private fun provideGetCustomerListFiltersUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetCustomerListFiltersUseCase =
    GetCustomerListFiltersUseCase(
        customerFilterRepository = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * SetTagFilter is built the same way as SetStatusFilter: a source plus a Logger.
 */
private fun provideSetTagFilter(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): SetTagFilter =
    SetTagFilter(
        source = scope.get(),
        logger = scope.get<Logger>(),
    )

/**
 * GetUnReadCommunicationsUseCase is requested by its concrete type, so a definition for it must
 * exist in the scope before this use case can be built.
 */
private fun provideGetFilteredCustomersCountUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): GetFilteredCustomersCountUseCase =
    GetFilteredCustomersCountUseCase(
        repository = scope.get<LocalCustomerRepositoryInterface>(),
        getUnReadCommunicationsUseCase = scope.get<GetUnReadCommunicationsUseCase>(),
        logger = scope.get<Logger>()
    )

/**
 * The filter repository is fixed to CustomerFilterRepositoryInterface by an explicit type
 * argument, whereas the other filter providers infer it.
 */
private fun provideSetGroupedByLocationFilterUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): SetGroupedByLocationFilterUseCase =
    SetGroupedByLocationFilterUseCase(
        customerFilterRepository = scope.get<CustomerFilterRepositoryInterface>(),
        logger = scope.get<Logger>()
    )

/**
 * DelayUseCase has no constructor dependencies, so neither argument is consulted. Each call
 * returns a new object, and any caching depends on how the definition is registered.
 */
fun provideDelayUseCase(
    scope: org.koin.core.scope.Scope, 
    parameters: ParametersHolder
): DelayUseCase =
    DelayUseCase()

/**
 * The holder and the PPE use cases below all resolve a localPpeStockLevelsV2Repository parameter
 * by its declared type.
 */
private fun providePpeStockLevelsV2Holder(
    scope: org.koin.core.scope.Scope,
    parameters: ParametersHolder,
): PpeStockLevelsV2Holder =
    PpeStockLevelsV2Holder(
        localPpeStockLevelsV2Repository = scope.get(),
    )

/**
 * An extension receiver compiles to the first JVM parameter, so this function and the Scope
 * extension of the same name would both compile to a static method taking Scope and
 * ParametersHolder. The distinct JvmName lets the file compile.
 */
@JvmName("provideHasPpeSuppliesV2UseCaseInScope")
private fun provideHasPpeSuppliesV2UseCase(
    scope: org.koin.core.scope.Scope,
    parameters: ParametersHolder,
): HasPpeSuppliesV2UseCase =
    HasPpeSuppliesV2UseCase(
        localPpeStockLevelsV2Repository = scope.get(),
    )

/**
 * Both this provider and provideGetRemotePpeStockLevelsV2UseCase resolve repositoryPpeStock and
 * the local stock repository, so they work on the same data only if those bindings are shared
 * instances.
 */
private fun providePostPPESuppliesUseCase(
    scope: org.koin.core.scope.Scope,
    parameters: ParametersHolder,
): PostPPESuppliesUseCase =
    PostPPESuppliesUseCase(
        repositoryPpeStock = scope.get(),
        localPpeStockLevelsV2Repository = scope.get(),
        localUserRepository = scope.get<LocalUserRepositoryInterface>(),
    )

/**
 * logger has no type argument here and is inferred from the parameter, unlike the other providers,
 * which ask for Logger explicitly.
 */
private fun provideGetRemotePpeStockLevelsV2UseCase(
    scope: org.koin.core.scope.Scope,
    parameters: ParametersHolder,
): GetRemotePpeStockLevelsV2UseCase =
    GetRemotePpeStockLevelsV2UseCase(
        repositoryPpeStock = scope.get(),
        localPpeStockLevelsV2Repository = scope.get(),
        localPermissionRepository = scope.get(),
        logger = scope.get(),
    )

/**
 * The mapper needs no dependencies. The suppressions silence warnings for the two parameters,
 * which are kept so this function has the same shape as the other providers.
 */
private fun providePpeResultDataToDomainMapper(
    @Suppress("UNUSED_PARAMETER") scope: Scope,
    @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder,
): PpeResultDataToDomainMapper = PpeResultDataToDomainMapper()
