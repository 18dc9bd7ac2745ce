package com.draremex.passsystem.clean.di

import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchUseCase
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.customer.LocalUserRepositoryUseCase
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Top-level functions that build the use case bindings for dependency injection.
// Each one forwards to the matching use case module lambda.
fun Scope.provideCreateSupportVisitUseCase(parametersHolder: ParametersHolder): CreateSupportVisitUseCase = useCaseModuleLambda211Lambda59(this, parametersHolder)

/**
 * The receiver scope and the parameters holder pass through unchanged. Any values supplied with
 * parametersOf at resolution reach the lambda in the same order.
 */
fun Scope.provideAllTasksCountUseCase(parametersHolder: ParametersHolder): AllTasksCountUseCase = useCaseModuleLambda211Lambda51(this, parametersHolder)

/**
 * This signature matches Koin's definition shape Scope.(ParametersHolder) -> T. Each provider can
 * therefore be handed directly to a single or factory declaration.
 */
fun Scope.provideGetVisitInProgressUseCase(parametersHolder: ParametersHolder): GetVisitInProgressUseCase = useCaseModuleLambda211Lambda60(this, parametersHolder)

fun Scope.provideHasPpeSuppliesV2UseCase(parametersHolder: ParametersHolder): HasPpeSuppliesV2UseCase = useCaseModuleLambda211Lambda136(this, parametersHolder)

/**
 * The instance built here is a TaskRetrievalUseCase. Anything resolving it must ask for that type,
 * not for an assignment type.
 */
fun Scope.provideTaskAssignmentUseCase(parametersHolder: ParametersHolder): TaskRetrievalUseCase = useCaseModuleLambda211Lambda199(this, parametersHolder)

fun Scope.provideSyncOfflineCpmDataUseCase(parametersHolder: ParametersHolder): SyncOfflineCpmDataUseCase = useCaseModuleLambda211Lambda9(this, parametersHolder)

fun Scope.provideSaveDocumentUseCase(parametersHolder: ParametersHolder): SaveDocumentUseCase = useCaseModuleLambda211Lambda165(this, parametersHolder)

fun Scope.provideSetCareworkerListFilterUseCase(parametersHolder: ParametersHolder): SetCareworkerListFilterUseCase = useCaseModuleLambda211Lambda33(this, parametersHolder)

fun Scope.provideGetCareWorkerPhotoKeyUseCase(parametersHolder: ParametersHolder): GetCareWorkerPhotoKeyUseCase = useCaseModuleLambda211Lambda153(this, parametersHolder)

fun Scope.provideSendOpenPassConsentInviteUseCase(parametersHolder: ParametersHolder): SendOpenPassConsentInviteUseCase = useCaseModuleLambda211Lambda45(this, parametersHolder)

fun Scope.provideGetLastCompletedTaskTimeUseCase(parametersHolder: ParametersHolder): GetLastCompletedTaskTimeUseCase = useCaseModuleLambda211Lambda154(this, parametersHolder)

fun Scope.provideGetAdHocTasksUseCase(parametersHolder: ParametersHolder): GetAdHocTasksUseCase = useCaseModuleLambda211Lambda143(this, parametersHolder)

fun Scope.provideGetCompletedObservationV2ContentUseCase(parametersHolder: ParametersHolder): GetCompletedObservationV2ContentUseCase = useCaseModuleLambda211Lambda167(this, parametersHolder)

fun Scope.provideGetImageUrlsUseCase(parametersHolder: ParametersHolder): GetImageUrlsUseCase = useCaseModuleLambda211Lambda30(this, parametersHolder)

/**
 * Yields LoadCommunicationUseCase, a separate type from the GetCustomerCommunicationsUseCase built
 * further down. The two are not interchangeable.
 */
fun Scope.provideCommunicationUseCase(parametersHolder: ParametersHolder): LoadCommunicationUseCase = useCaseModuleLambda211Lambda149(this, parametersHolder)

fun Scope.provideGetDocumentSignatureTrackerUseCase(parametersHolder: ParametersHolder): GetDocumentSignatureTrackerUseCase = useCaseModuleLambda211Lambda96(this, parametersHolder)

/**
 * Returns a LocalUserRepositoryUseCase. Callers look it up by that type, not by the lookup wording
 * in the name.
 */
fun Scope.provideCustomerLookupUseCase(parametersHolder: ParametersHolder): LocalUserRepositoryUseCase = useCaseModuleLambda211Lambda189(this, parametersHolder)

fun Scope.provideSendScreenNavigationAnalyticsUseCase(parametersHolder: ParametersHolder): SendScreenNavigationAnalyticsUseCase = useCaseModuleLambda211Lambda14(this, parametersHolder)

fun Scope.providePostMedicalHistoryUseCase(parametersHolder: ParametersHolder): PostMedicalHistoryUseCase = useCaseModuleLambda211Lambda147(this, parametersHolder)

fun Scope.provideGetFirstActionAfterLoginFlagUseCase(parametersHolder: ParametersHolder): GetFirstActionAfterLoginFlagUseCase = useCaseModuleLambda211Lambda3(this, parametersHolder)

/**
 * Produces a DocumentListItemMapper, not a use case. The declared return type, not the function
 * name, is what this builder supplies.
 */
fun Scope.provideUiUtilsHelper(parametersHolder: ParametersHolder): DocumentListItemMapper = useCaseModuleLambda211Lambda24(this, parametersHolder)

fun Scope.provideSetUserSettingsUseCase(parametersHolder: ParametersHolder): SetUserSettingsUseCase = useCaseModuleLambda211Lambda112(this, parametersHolder)

/**
 * Returns a VerifyBarcodeMatchUseCase. Requests for a generic barcode scanner type would not be
 * served by this builder.
 */
fun Scope.provideBarcodeScannerUseCase(parametersHolder: ParametersHolder): VerifyBarcodeMatchUseCase = useCaseModuleLambda211Lambda99(this, parametersHolder)

/**
 * Returns a PostSummaryUseCase, so resolving the customer operation means asking for that exact
 * type.
 */
fun Scope.provideCustomerOperationUseCase(parametersHolder: ParametersHolder): PostSummaryUseCase = useCaseModuleLambda211Lambda205(this, parametersHolder)

/**
 * GetVisitsDisplayedUserCase is the declared type name. Renaming that type means changing this
 * return type with it.
 */
fun Scope.provideGetVisitsDisplayedUserCase(parametersHolder: ParametersHolder): GetVisitsDisplayedUserCase = useCaseModuleLambda211Lambda109(this, parametersHolder)

fun Scope.provideGetObservationImageUseCase(parametersHolder: ParametersHolder): GetObservationImageUseCase = useCaseModuleLambda211Lambda160(this, parametersHolder)

/**
 * Builds a SendIncidentAnalyticsUseCase, so the return type is the binding, not the broader
 * document wording of the name.
 */
fun Scope.provideDocumentUseCase(parametersHolder: ParametersHolder): SendIncidentAnalyticsUseCase = useCaseModuleLambda211Lambda6(this, parametersHolder)

/**
 * TasksAdapterUtil is built through the same path as the use cases, with the scope it is resolved
 * from as the receiver.
 */
fun Scope.provideTasksAdapterUtil(parametersHolder: ParametersHolder): TasksAdapterUtil = useCaseModuleLambda211Lambda62(this, parametersHolder)

fun Scope.provideSaveDocumentImageUseCase(parametersHolder: ParametersHolder): SaveDocumentImageUseCase = useCaseModuleLambda211Lambda161(this, parametersHolder)

/**
 * CustomerEntityDomainMapper is a presentation-layer mapper, yet it is bound here alongside the
 * domain use cases.
 */
fun Scope.provideCustomerEntityDomainMapper(parametersHolder: ParametersHolder): CustomerEntityDomainMapper = useCaseModuleLambda211Lambda21(this, parametersHolder)

fun Scope.provideGetCustomerCommunicationsUseCase(parametersHolder: ParametersHolder): GetCustomerCommunicationsUseCase = useCaseModuleLambda211Lambda148(this, parametersHolder)

fun Scope.provideCheckAndroidPermissionRequestUseCase(parametersHolder: ParametersHolder): CheckAndroidPermissionRequestUseCase = useCaseModuleLambda211Lambda172(this, parametersHolder)

/**
 * Returns a ChangeOfficeUseCase. Other office types, such as the open pass flag at the last
 * provider, have their own builders.
 */
fun Scope.provideOfficeUseCase(parametersHolder: ParametersHolder): ChangeOfficeUseCase = useCaseModuleLambda211Lambda106(this, parametersHolder)

fun Scope.provideUploadOwnerImageUseCase(parametersHolder: ParametersHolder): UploadOwnerImageUseCase = useCaseModuleLambda211Lambda155(this, parametersHolder)

fun Scope.provideGetOpenPassEnabledUseCase(parametersHolder: ParametersHolder): GetOpenPassEnabledUseCase = useCaseModuleLambda211Lambda108(this, parametersHolder)
