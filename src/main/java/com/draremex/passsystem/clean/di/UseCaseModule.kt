package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryPair
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetUserInfoUseCase
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passforcare.domain.usecases.ppe.PostPPESuppliesUseCase
import com.draremex.passforcare.domain.usecases.task.GetAllTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskReasonCodesUseCase
import com.draremex.passforcare.domain.usecases.task.TaskQueryUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitTaskUseCase
import com.draremex.passsystem.clean.data.mapper.WebviewOptionsMapper
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.SendObservationDisplayNameAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.firstAction.SetFirstActionAfterLoginFlagUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.logEvent.SendEventAnalyticsUseCase
import com.draremex.passsystem.clean.domain.usecase.analytics.taskCompetion.SendTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.CanNavigateAwayUseCase
import com.draremex.passsystem.clean.domain.usecase.booking.GetLastBookingSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetSyncCareWorkerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkersRoles
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.HashInputAndCompareWithPasswordHashUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.ForceCustomerDetailsSyncAfterModsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.GetPendingTasksIdsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetGroupedByLocationFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetStatusFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetTagFilter
import com.draremex.passsystem.clean.domain.usecase.customer.summary.SummaryPostUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetSyncCustomersUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.CustomisedTermsResponseToEntityMapper
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.DownloadDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCreatableDocumentTemplates
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageOfflineUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.MigrateDocumentV2ImageTrackerImagesUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.PostWaterlowFormUseCase
import com.draremex.passsystem.clean.domain.usecase.marChart.StartMarChartUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2LastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGroupByLocationEnabledUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildDisplayNameV2UseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.SetTaskListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.TaskEntityWithSurnameComparator
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetCompletedTaskDetailUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetDoneTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLocalTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTaskRecordsListItemsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTempTaskByIdUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitTaskForBookingIdUseCase
import com.draremex.passsystem.shared.auth.SetAndroidPermissionRequestUseCase
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import com.draremex.passsystem.ui.screens.task.RepositoryTagHolder
import app.customer.form.CustomerFormBuilder
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

// Koin module that wires the use cases; each accessor below hands out one use case from its factory.
val useCaseModule = module { configureUseCaseModule(this) }

/**
 * Every definition comes from useCaseLambda211, which receives the module being built. Koin's
 * module {} runs its block as soon as useCaseModule is initialised, so all registrations exist
 * before the module is loaded. Nothing else is added here, so dropping this call leaves the module
 * empty.
 */
fun configureUseCaseModule(module: Module): Unit = useCaseLambda211(module)

/**
 * Each accessor has the shape of a Koin definition. A (Scope, ParametersHolder) function is
 * interchangeable with Scope.(ParametersHolder) -> T, so a reference such as ::getTask can serve
 * as a factory body. Scope and holder are passed on unchanged, so values given through
 * parametersOf at the injection site reach the use case as they were. Keep each return type exact,
 * because Koin keys a definition by the type it produces.
 */
fun getPostWaterlowFormAdHocUseCase(scope: Scope, holder: ParametersHolder): PostWaterlowFormAdHocUseCase =
    useCaseLambda65(scope, holder)

fun getRequestDmdDataUseCase(scope: Scope, holder: ParametersHolder): RequestDmdDataUseCase =
    useCaseLambda13(scope, holder)

/**
 * The name speaks of customer detail, but the result is GetUnReadCommunicationsUseCase. Callers
 * and Koin go by the return type, not the function name.
 */
fun getCustomerDetailUseCase(scope: Scope, holder: ParametersHolder): GetUnReadCommunicationsUseCase =
    useCaseLambda204(scope, holder)

fun getOfficeLastSyncTime(scope: Scope, holder: ParametersHolder): GetOfficeLastSyncTime =
    useCaseLambda42(scope, holder)

/**
 * Despite the get prefix, this hands out the setter use case SetTagFilter. The same holds for the
 * status, task list and grouped-by-location filter accessors.
 */
fun getTagFilter(scope: Scope, holder: ParametersHolder): SetTagFilter = useCaseLambda131(scope, holder)

fun getCareworkerUseCase(scope: Scope, holder: ParametersHolder): GetCareworkerDetailsUseCase =
    useCaseLambda202(scope, holder)

fun getTempTaskByIdUseCase(scope: Scope, holder: ParametersHolder): GetTempTaskByIdUseCase =
    useCaseLambda123(scope, holder)

fun getDocumentWebViewUseCase(scope: Scope, holder: ParametersHolder): GetDocumentWebViewUseCase =
    useCaseLambda12(scope, holder)

fun getCompletedTaskDetailUseCase(scope: Scope, holder: ParametersHolder): GetCompletedTaskDetailUseCase =
    useCaseLambda118(scope, holder)

fun getCareworkerListFilterUseCase(scope: Scope, holder: ParametersHolder): GetCareworkerListFilterUseCase =
    useCaseLambda32(scope, holder)

fun getCareworkerPhotoUseCase(scope: Scope, holder: ParametersHolder): GetCareworkerPhotoUseCase =
    useCaseLambda184(scope, holder)

fun getTaskListFilterUseCase(scope: Scope, holder: ParametersHolder): SetTaskListFilterUseCase =
    useCaseLambda53(scope, holder)

fun getSendEventAnalyticsUseCase(scope: Scope, holder: ParametersHolder): SendEventAnalyticsUseCase =
    useCaseLambda15(scope, holder)

fun getHashInputAndCompareUseCase(
    scope: Scope,
    holder: ParametersHolder
): HashInputAndCompareWithPasswordHashUseCase = useCaseLambda90(scope, holder)

fun getSyncCustomersUseCase(scope: Scope, holder: ParametersHolder): GetSyncCustomersUseCaseThrottled =
    useCaseLambda19(scope, holder)

fun getSummaryPostUseCase(scope: Scope, holder: ParametersHolder): SummaryPostUseCase =
    useCaseLambda144(scope, holder)

fun getVisitUseCase(scope: Scope, holder: ParametersHolder): GetVisitResultUseCase =
    useCaseLambda181(scope, holder)

/**
 * The result here is GetMedicalHistoryUseCase, which is not the GetCustomer type that getCustomer
 * yields.
 */
fun getCustomerUseCase(scope: Scope, holder: ParametersHolder): GetMedicalHistoryUseCase =
    useCaseLambda210(scope, holder)

fun getCredentialsUseCase(scope: Scope, holder: ParametersHolder): GetCredentialsUseCase =
    useCaseLambda78(scope, holder)

fun getAndroidPermissionRequestUseCase(
    scope: Scope,
    holder: ParametersHolder
): SetAndroidPermissionRequestUseCase = useCaseLambda171(scope, holder)

fun getSaveObservationImageUseCase(scope: Scope, holder: ParametersHolder): SaveObservationImageUseCase =
    useCaseLambda164(scope, holder)

fun getTaskEntityWithSurnameComparator(
    scope: Scope,
    holder: ParametersHolder
): TaskEntityWithSurnameComparator = useCaseLambda63(scope, holder)

fun getUserNameUseCase(scope: Scope, holder: ParametersHolder): GetUserNameUseCase =
    useCaseLambda79(scope, holder)

/**
 * This returns GetAllTaskInformationUseCase. getTask yields the separate GetTask type, so the two
 * are not interchangeable.
 */
fun getTaskUseCase(scope: Scope, holder: ParametersHolder): GetAllTaskInformationUseCase =
    useCaseLambda173(scope, holder)

fun getDownloadDocumentUseCase(scope: Scope, holder: ParametersHolder): DownloadDocumentUseCase =
    useCaseLambda88(scope, holder)

fun getDocumentImageUseCase(scope: Scope, holder: ParametersHolder): GetDocumentImageUseCase =
    useCaseLambda159(scope, holder)

fun getSaveUserConfigUseCase(scope: Scope, holder: ParametersHolder): SaveUserConfigUseCase =
    useCaseLambda157(scope, holder)

/**
 * This yields RepositoryTagHolder rather than a use case type.
 */
fun getTaskScreenUseCase(scope: Scope, holder: ParametersHolder): RepositoryTagHolder =
    useCaseLambda180(scope, holder)

fun getStartMarChartUseCase(scope: Scope, holder: ParametersHolder): StartMarChartUseCase =
    useCaseLambda104(scope, holder)

/**
 * This yields the posting use case PostPPESuppliesUseCase. The PPE stock permission check comes
 * from getPermissionUseCase instead.
 */
fun getPpeUseCase(scope: Scope, holder: ParametersHolder): PostPPESuppliesUseCase =
    useCaseLambda137(scope, holder)

/**
 * This yields GetTaskFiltersUseCase. The name mentions screen state, but the return type is what
 * gets bound.
 */
fun getTaskScreenStateUseCase(scope: Scope, holder: ParametersHolder): GetTaskFiltersUseCase =
    useCaseLambda52(scope, holder)

fun getSendCompletedResidentialTask(scope: Scope, holder: ParametersHolder): SendCompletedResidentialTask =
    useCaseLambda67(scope, holder)

fun getCurrentUserBid(scope: Scope, holder: ParametersHolder): GetCurrentUserBid =
    useCaseLambda27(scope, holder)

fun getSyncCareWorkerUseCase(scope: Scope, holder: ParametersHolder): GetSyncCareWorkerUseCaseThrottled =
    useCaseLambda18(scope, holder)

fun getWritableObservationTemplateUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetWritableObservationTemplateUseCase = useCaseLambda76(scope, holder)

fun getAdHocTaskDetail(scope: Scope, holder: ParametersHolder): GetAdHocTaskDetail =
    useCaseLambda121(scope, holder)

fun getAdHocPostUseCase(scope: Scope, holder: ParametersHolder): AdHocPostUseCase =
    useCaseLambda145(scope, holder)

fun getGroupedByLocationFilterUseCase(
    scope: Scope,
    holder: ParametersHolder
): SetGroupedByLocationFilterUseCase = useCaseLambda133(scope, holder)

/**
 * This yields CareworkerRepositoryPair, not a sync use case. The throttled care worker sync comes
 * from getSyncCareWorkerUseCase.
 */
fun getCareworkerSyncUseCase(scope: Scope, holder: ParametersHolder): CareworkerRepositoryPair =
    useCaseLambda183(scope, holder)

fun getDocumentV2ContentUseCase(scope: Scope, holder: ParametersHolder): GetDocumentV2ContentUseCase =
    useCaseLambda168(scope, holder)

fun getBuildDisplayNameV2UseCase(scope: Scope, holder: ParametersHolder): BuildDisplayNameV2UseCase =
    useCaseLambda39(scope, holder)

fun getSaveDocumentImageOfflineUseCase(
    scope: Scope,
    holder: ParametersHolder
): SaveDocumentImageOfflineUseCase = useCaseLambda162(scope, holder)

/**
 * This is a mapper, not a use case. The comparator, the customised terms mapper and
 * CustomerFormBuilder are also handed out with the same accessor shape, so this module is not
 * limited to use cases.
 */
fun getWebviewOptionsMapper(scope: Scope, holder: ParametersHolder): WebviewOptionsMapper =
    useCaseLambda86(scope, holder)

fun getGroupByLocationEnabledUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetGroupByLocationEnabledUseCase = useCaseLambda119(scope, holder)

fun getForceCustomerDetailsSyncUseCase(
    scope: Scope,
    holder: ParametersHolder
): ForceCustomerDetailsSyncAfterModsUseCase = useCaseLambda198(scope, holder)

/**
 * Only the PPE stock permission is handed out here. The care plan permission has its own accessor,
 * getCareplanPermissionUseCase.
 */
fun getPermissionUseCase(scope: Scope, holder: ParametersHolder): CanSeePpeStockPermissionUseCase =
    useCaseLambda84(scope, holder)

fun getLocalTaskDetailRecordsUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetLocalTaskDetailRecordsUseCase = useCaseLambda113(scope, holder)

fun getCareWorkersRoles(scope: Scope, holder: ParametersHolder): GetCareWorkersRoles =
    useCaseLambda26(scope, holder)

/**
 * Despite "Store" in the name, this yields the ad hoc deletion use case. The non ad hoc deletion
 * comes from getTempObservationTaskUseCase.
 */
fun getTempObservationTaskStoreUseCase(
    scope: Scope,
    holder: ParametersHolder
): DeleteTempObservationAdhocTasksUseCase = useCaseLambda195(scope, holder)

fun getMigrateDocumentV2ImageTrackerImagesUseCase(
    scope: Scope,
    holder: ParametersHolder
): MigrateDocumentV2ImageTrackerImagesUseCase = useCaseLambda197(scope, holder)

fun getPendingTasksIdsUseCase(scope: Scope, holder: ParametersHolder): GetPendingTasksIdsUseCase =
    useCaseLambda64(scope, holder)

fun getCustomisedTermsUseCase(scope: Scope, holder: ParametersHolder): GetCustomisedTerms =
    useCaseLambda47(scope, holder)

fun getAdHocCustomerTasks(scope: Scope, holder: ParametersHolder): AdHocCustomerTasks =
    useCaseLambda122(scope, holder)

fun getCreatableDocumentTemplates(scope: Scope, holder: ParametersHolder): GetCreatableDocumentTemplates =
    useCaseLambda46(scope, holder)

fun getFirstActionAfterLoginFlagUseCase(
    scope: Scope,
    holder: ParametersHolder
): SetFirstActionAfterLoginFlagUseCase = useCaseLambda4(scope, holder)

/**
 * This yields GetTaskReasonCodesUseCase, not a sync use case.
 */
fun getTaskSyncUseCase(scope: Scope, holder: ParametersHolder): GetTaskReasonCodesUseCase =
    useCaseLambda174(scope, holder)

/**
 * This yields VisitTaskUseCase. The booking-id lookup type, GetVisitTaskForBookingIdUseCase, has
 * its own accessor.
 */
fun getVisitBookingUseCase(scope: Scope, holder: ParametersHolder): VisitTaskUseCase =
    useCaseLambda178(scope, holder)

fun getCareplanPermissionUseCase(scope: Scope, holder: ParametersHolder): GetCareplanPermissionUseCase =
    useCaseLambda85(scope, holder)

fun getSupportingDataUseCase(scope: Scope, holder: ParametersHolder): GetSupportingDataUseCase =
    useCaseLambda44(scope, holder)

fun getStatusFilter(scope: Scope, holder: ParametersHolder): SetStatusFilter =
    useCaseLambda129(scope, holder)

fun getSendTaskCompletedUseCase(scope: Scope, holder: ParametersHolder): SendTaskCompletedUseCase =
    useCaseLambda8(scope, holder)

fun getAdHocTaskFormDataUseCase(scope: Scope, holder: ParametersHolder): GetAdHocTaskFormDataUseCase =
    useCaseLambda71(scope, holder)

fun getLastBookingSyncTimeUseCase(scope: Scope, holder: ParametersHolder): GetLastBookingSyncTimeUseCase =
    useCaseLambda141(scope, holder)

fun getPpeSuppliesV2LastSyncTimeUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetPpeSuppliesV2LastSyncTimeUseCase = useCaseLambda41(scope, holder)

fun getSendObservationDisplayNameAnalyticsUseCase(
    scope: Scope,
    holder: ParametersHolder
): SendObservationDisplayNameAnalyticsUseCase = useCaseLambda7(scope, holder)

/**
 * This yields TaskQueryUseCase. The records list items come from getTaskRecordsListItemsUseCase.
 */
fun getTaskRecordUseCase(scope: Scope, holder: ParametersHolder): TaskQueryUseCase =
    useCaseLambda177(scope, holder)

fun getUpdateCompletedTaskUseCase(scope: Scope, holder: ParametersHolder): UpdateCompletedTaskUseCase =
    useCaseLambda68(scope, holder)

fun getCanNavigateAwayUseCase(scope: Scope, holder: ParametersHolder): CanNavigateAwayUseCase =
    useCaseLambda170(scope, holder)

fun getCustomisedTermsResponseMapper(
    scope: Scope,
    holder: ParametersHolder
): CustomisedTermsResponseToEntityMapper = useCaseLambda48(scope, holder)

fun getPostWaterlowFormUseCase(scope: Scope, holder: ParametersHolder): PostWaterlowFormUseCase =
    useCaseLambda66(scope, holder)

fun getTaskRecordsListItemsUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetTaskRecordsListItemsUseCase = useCaseLambda116(scope, holder)

fun getVisitTaskForBookingIdUseCase(
    scope: Scope,
    holder: ParametersHolder
): GetVisitTaskForBookingIdUseCase = useCaseLambda142(scope, holder)

/**
 * This yields DeleteTempObservationTasksUseCase. The ad hoc variant comes from
 * getTempObservationTaskStoreUseCase.
 */
fun getTempObservationTaskUseCase(
    scope: Scope,
    holder: ParametersHolder
): DeleteTempObservationTasksUseCase = useCaseLambda192(scope, holder)

fun getUserInfoUseCase(scope: Scope, holder: ParametersHolder): GetUserInfoUseCase =
    useCaseLambda186(scope, holder)

fun getMigratePreferencesDbUseCase(scope: Scope, holder: ParametersHolder): MigratePreferencesDbUseCase =
    useCaseLambda196(scope, holder)

fun getCustomerFormBuilder(scope: Scope, holder: ParametersHolder): CustomerFormBuilder =
    useCaseLambda22(scope, holder)

fun getDoneTasksForCustomerUseCase(scope: Scope, holder: ParametersHolder): GetDoneTasksForCustomerUseCase =
    useCaseLambda114(scope, holder)

/**
 * GetTask and GetCustomer are distinct types from the GetAllTaskInformationUseCase and
 * GetMedicalHistoryUseCase handed out by getTaskUseCase and getCustomerUseCase.
 */
fun getTask(scope: Scope, holder: ParametersHolder): GetTask = useCaseLambda35(scope, holder)

fun getCustomer(scope: Scope, holder: ParametersHolder): GetCustomer = useCaseLambda36(scope, holder)
