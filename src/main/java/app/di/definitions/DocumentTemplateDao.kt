/*
 * Runs one of seventeen behaviors, numbered 0 to 16, chosen by the case number fixed at
 * construction, or a fallback for any other number, each time it is invoked with a single untyped
 * argument. Cases 0, 1 and 15 and the fallback take a Koin Module. Case 1 and the fallback
 * register bindings on it directly, while cases 0 and 15 pass it to external configure helpers.
 * The remaining cases adapt network responses into domain values, forward Intents, results and
 * exceptions to static helpers, or configure Compose navigation, transition and semantics
 * receivers. Every case casts its argument to the one type it expects, so callers must pair each
 * case number with the matching argument type.
 */
package app.di.definitions

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.di.definitions2.CustomerMfaDefinitions
import app.di.definitions2.KoinModuleDispatcher
import app.di.definitions2.KoinScopeDispatcher
import app.di.definitions2.MfaAndBookingDefinitions
import app.di.definitions2.ModuleDefinitions
import app.di.definitions2.RepositoryIdentityDefinitions
import app.di.definitions2.UseCaseFactories
import app.di.definitions2.UseCaseViewModelDefinitions
import app.di.definitions2.ViewModelDefinitions
import app.di.definitions2.ViewModelFactories
import app.di.definitions2.VisitDefinitions
import app.di.definitions2.VisitMfaDefinitions
import app.mapping.CareworkerDocumentMapper
import com.draremex.passforcare.data.datasources.BiometricsDataSource
import com.draremex.passforcare.data.datasources.ExpiryTracker
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsResponse
import com.draremex.passforcare.data.models.NetRequestConfirmResponse
import com.draremex.passforcare.data.repositories.RepositoryAnalytics
import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.data.DataKoinDefinition
import com.draremex.passforcare.domain.entities.CustomerWithDocumentsResponse
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.MedicalHistoryRepository
import com.draremex.passforcare.domain.repositories.NfcTagRepository
import com.draremex.passforcare.domain.repositories.ConsentInviteRepository
import com.draremex.passforcare.domain.repositories.IRepositoryFile
import com.draremex.passforcare.domain.repositories.IRepositoryUploadFile
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SummaryRepository
import com.draremex.passforcare.domain.repositories.SupportingDataRepository
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.TaskLocalStore
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passforcare.domain.repositories.CommunicationsReadRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.CustomerLookup
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.repositories.Repository
import com.draremex.passforcare.domain.repositories.TokenRepository
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncStatusSource
import com.draremex.passforcare.domain.repositories.TaskSyncHandler
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestIdentityConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaAuthenticatorQrCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.ResetAuthenticatorUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyIdentityWithCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaAuthenticatorWithCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaWithCodeUseCase
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.di.configure
import com.draremex.passsystem.clean.di.configureModule
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaEntryViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaIdentitiesViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.task.compose.enterTransition
import com.draremex.passsystem.ui.screens.task.compose.exitTransition
import components.AppComponent
import functions.OneArgFunction
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import services.AppService

/**
 * One instance stands for one behavior: caseId picks the branch of invoke and never changes after
 * construction, so a single instance always does the same work. Instances built with different
 * numbers are passed around as plain OneArgFunction values wherever a lambda of one argument is
 * expected.
 */
class DocumentTemplateDao(
    @field:JvmField val caseId: Int,
) : OneArgFunction {
    /**
     * Gets its result by branching on caseId and casting p1 to the type that branch needs. A null
     * or mismatched argument makes the cast throw instead of returning a value, except in case 16,
     * which does no cast. Binding cases return Unit, and mapping and forwarding cases return
     * whatever their target produces.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each listed case ends in a return, so control only reaches the code after this when for
        // a caseId outside 0 to 16, for example 17 or -1.
        when (caseId) {
            // Hands the whole module to the imported configure helper and returns its result
            // unchanged.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return configure(p1 as Module)
            }

            // Registers the data and repository layer on the given module, binding each type to a
            // definition object built with its own number and cast to Koin's Definition. The casts
            // are unchecked, so a definition that produces the wrong type only fails when that
            // binding is first resolved.
            1 -> {
                @Suppress("UNCHECKED_CAST") var module = p1 as Module

                // Root-scope bindings of the data and repository layer; all singletons except VisitRepository2
                module.single<TokenRepository>(definition = TokenRepositoryDefinitions(15) as Definition<TokenRepository>)
                // Koin single bindings are created lazily on first resolution and then shared by
                // every consumer in the same Koin application, so any state these repositories
                // hold is shared across screens.
                module.single<CacheRepository>(definition = CacheRepositoryDefinitions(4) as Definition<CacheRepository>)
                module.single<AppComponent>(definition = CacheRepositoryDefinitions(5) as Definition<AppComponent>)
                module.single<SupportingDataRepository>(definition = CacheRepositoryDefinitions(6) as Definition<SupportingDataRepository>)
                module.single<VisitRepository>(definition = VisitRepositoryDefinitions(6) as Definition<VisitRepository>)
                module.single<IRepositoryUploadFile>(definition = UploadFileRepositoryDefinitions(7) as Definition<IRepositoryUploadFile>)
                module.single<IBase64Converter>(definition = CacheRepositoryDefinitions(7) as Definition<IBase64Converter>)
                module.single<AppService>(definition = AppServiceDefinitions(8) as Definition<AppService>)
                module.single<FileUtils>(definition = FileUtilsDefinitions(8) as Definition<FileUtils>)
                module.single<IBase64Converter>(definition = DataKoinDefinition(5) as Definition<IBase64Converter>)
                module.single<CareworkerRepository>(definition = AppServiceDefinitions(4) as Definition<CareworkerRepository>)
                module.single<RepositoryLogger>(definition = FileUtilsDefinitions(4) as Definition<RepositoryLogger>)
                module.single<LoggerRepository>(definition = DataKoinDefinition(1) as Definition<LoggerRepository>)
                module.single<RepositoryAnalytics>(definition = AnalyticsRepositoryDefinitions(4) as Definition<RepositoryAnalytics>)
                module.single<UserAccountRepository>(definition = UserAccountRepositoryDefinitions(3) as Definition<UserAccountRepository>)
                module.single<BiometricsRepository>(definition = BiometricsRepositoryDefinitions(3) as Definition<BiometricsRepository>)
                module.single<SyncItemRepository>(definition = TokenRepositoryDefinitions(3) as Definition<SyncItemRepository>)
                module.single<IdentityMethodRepository>(definition = IdentityMethodRepositoryDefinitions(4) as Definition<IdentityMethodRepository>)
                module.single<ExpiryTracker>(definition = ExpiryTrackerDefinitions(4) as Definition<ExpiryTracker>)
                module.single<SyncRepository>(definition = VisitRepositoryDefinitions(3) as Definition<SyncRepository>)
                module.single<BiometricsDataSource>(definition = AppServiceDefinitions(5) as Definition<BiometricsDataSource>)
                module.single<PinRepository>(definition = FileUtilsDefinitions(5) as Definition<PinRepository>)
                module.single<SyncStatusSource>(definition = DataKoinDefinition(2) as Definition<SyncStatusSource>)
                module.single<DocumentRepository>(definition = AnalyticsRepositoryDefinitions(5) as Definition<DocumentRepository>)
                module.single<Repository>(definition = UserAccountRepositoryDefinitions(4) as Definition<Repository>)
                module.single<IntercomRepository>(definition = BiometricsRepositoryDefinitions(4) as Definition<IntercomRepository>)
                module.single<ImageRepository2>(definition = TokenRepositoryDefinitions(4) as Definition<ImageRepository2>)
                module.single<CommunicationRepository>(definition = IdentityMethodRepositoryDefinitions(5) as Definition<CommunicationRepository>)
                module.single<CommunicationsReadRepository>(definition = ExpiryTrackerDefinitions(5) as Definition<CommunicationsReadRepository>)
                module.single<FileRepository>(definition = UploadFileRepositoryDefinitions(5) as Definition<FileRepository>)
                module.single<TaskRepository>(definition = AppServiceDefinitions(6) as Definition<TaskRepository>)
                // As a factory, VisitRepository2 is built anew on each resolution, so two
                // consumers never share an instance or its internal state.
                module.factory<VisitRepository2>(definition = FileUtilsDefinitions(6) as Definition<VisitRepository2>)
                module.single<QueueRepository>(definition = DataKoinDefinition(3) as Definition<QueueRepository>)
                module.single<NfcTagRepository>(definition = AnalyticsRepositoryDefinitions(6) as Definition<NfcTagRepository>)
                module.single<CarePlanRepository>(definition = UserAccountRepositoryDefinitions(5) as Definition<CarePlanRepository>)
                module.single<SummaryRepository>(definition = BiometricsRepositoryDefinitions(5) as Definition<SummaryRepository>)
                module.single<ConsentInviteRepository>(definition = TokenRepositoryDefinitions(5) as Definition<ConsentInviteRepository>)
                module.single<IRepositoryFile>(definition = IdentityMethodRepositoryDefinitions(6) as Definition<IRepositoryFile>)
                module.single<CustomerRepository>(definition = VisitRepositoryDefinitions(5) as Definition<CustomerRepository>)
                module.single<MedicalHistoryRepository>(definition = UploadFileRepositoryDefinitions(6) as Definition<MedicalHistoryRepository>)
                module.single<TaskSyncHandler>(definition = AppServiceDefinitions(7) as Definition<TaskSyncHandler>)
                module.single<SyncStatusStore>(definition = FileUtilsDefinitions(7) as Definition<SyncStatusStore>)
                module.single<ProcessRepository>(definition = DataKoinDefinition(4) as Definition<ProcessRepository>)
                module.single<SessionStateManager>(definition = AnalyticsRepositoryDefinitions(7) as Definition<SessionStateManager>)
                module.single<TaskLocalStore>(definition = UserAccountRepositoryDefinitions(6) as Definition<TaskLocalStore>)
                module.single<AdhocTaskRepository>(definition = BiometricsRepositoryDefinitions(6) as Definition<AdhocTaskRepository>)
                module.single<CustomerLookup>(definition = TokenRepositoryDefinitions(6) as Definition<CustomerLookup>)
                module.single<JournalRepository>(definition = ExpiryTrackerDefinitions(7) as Definition<JournalRepository>)

                // Returns Unit because this branch only mutates the module, matching the Unit
                // result a Koin module declaration block expects.
                return Unit
            }

            // Extracts only the OTP expiry from a confirmation response, so a caller gets the
            // expiry value without the rest of the network model.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val response = p1 as NetRequestConfirmResponse
                return response.otpExpiry
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val netResponse = p1 as NetCustomerWithDocumentsResponse
                // Copies the four timestamp and version fields across unchanged and converts
                // documents one by one in their original order. Three network documents yield
                // three domain documents, and an empty list yields an empty list. The mapper is
                // called per element, so one document it cannot convert fails the whole response.
                return CustomerWithDocumentsResponse(
                    modified = netResponse.modified,
                    cpVersion = netResponse.cpVersion,
                    detailsModified = netResponse.detailsModified,
                    commsLastModified = netResponse.commsLastModified,
                    documents = netResponse.documents.map { CareworkerDocumentMapper.toDocument(it) }
                )
            }

            // Forwards a use case Result to EmptyParamUseCase.defaultOnResult and returns whatever
            // that shared handler produces, giving callers a default result callback.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Result
                return EmptyParamUseCase.defaultOnResult(result)
            }

            // Passes the argument to UseCase.ignoreResult without a cast, so this branch accepts
            // any value, including null, and does not throw on a cast.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                return UseCase.ignoreResult(p1)
            }

            // Forwards the Intent to the BaseActivity helper whose name includes the Timber class
            // tag. Case 7 calls the variant without it, so the two case numbers are not
            // interchangeable.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val emptyIntentAction = p1 as Intent
                return BaseActivity.emptyIntentActionWithTimberClassTag(emptyIntentAction)
            }

            // Plain variant of case 6 that calls BaseActivity.emptyIntentAction with the same
            // Intent argument.
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val emptyIntentAction = p1 as Intent
                return BaseActivity.emptyIntentAction(emptyIntentAction)
            }

            // Routes a failed care worker sync to UploadStatusViewModel's error callback and
            // returns that callback's result. Any Exception subtype is accepted, but a Throwable
            // that is not an Exception fails the cast.
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val exception = p1 as Exception
                return UploadStatusViewModel.careWorkerSyncErrorCallback(exception)
            }

            // Produces the enter transition for a navigation destination from within its
            // AnimatedContentTransitionScope over back stack entries, using the shared task screen
            // extension.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val takeTaskScope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                return takeTaskScope.enterTransition()
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val intSize = p1 as IntSize
                return Unit
            }

            // Declares a navigation argument as a nullable string whose default is null. A route
            // that omits this argument still navigates, and the argument then reads as null rather
            // than raising a missing-argument error. Marking it nullable is required for a null
            // default on a string type.
            11 -> {
                @Suppress("UNCHECKED_CAST") val builder = p1 as NavArgumentBuilder
                builder.apply {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
                return Unit
            }

            // Marks the semantics node as disabled, so accessibility services announce the element
            // as unavailable. The node's visual state is not changed by this call.
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val emptyIntentAction = p1 as SemanticsPropertyReceiver
                emptyIntentAction.disabled()
                return Unit
            }

            // Produces the exit transition for a navigation destination from the same shared task
            // screen extension used by case 9.
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val takeTaskScope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                return takeTaskScope.exitTransition()
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val takeTaskScope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                return takeTaskScope.exitTransition()
            }

            // Hands the module to configureModule and returns its result, much as case 0 does with
            // configure.
            15 -> {
                @Suppress("UNCHECKED_CAST") val module = p1 as Module
                return configureModule(module)
            }

            // Identity branch: returns the argument exactly as received, including null, and
            // performs no cast, so any type passes through.
            16 -> {
                return p1
            }
        }

        // Fallback reached only for a caseId outside 0 to 16. It registers the MFA use cases and
        // view models, so a null or non-Module argument throws here.
        @Suppress("UNCHECKED_CAST") var module = p1 as Module

        // Factory bindings for the MFA use cases and view models
        module.factory<GetCurrentUserUseCase>(definition = VisitMfaDefinitions(13) as Definition<GetCurrentUserUseCase>)
        // Factory bindings build a new instance on every resolution. Each screen that asks for one
        // of these view models or use cases therefore gets its own object, and verification state
        // is not shared between screens.
        module.factory<MfaIdentitiesViewModel>(definition = ModuleDefinitions(27) as Definition<MfaIdentitiesViewModel>)
        module.factory<MfaEntryViewModel>(definition = MfaAndBookingDefinitions(28) as Definition<MfaEntryViewModel>)
        module.factory<MfaUpdateIdentityViewModel>(definition = ViewModelDefinitions(26) as Definition<MfaUpdateIdentityViewModel>)
        module.factory<MfaAuthenticatorViewModel>(definition = ViewModelFactories(22) as Definition<MfaAuthenticatorViewModel>)
        module.factory<RequestIdentityConfirmationUseCase>(definition = VisitDefinitions(23) as Definition<RequestIdentityConfirmationUseCase>)
        module.factory<VerifyIdentityWithCodeUseCase>(definition = VisitDefinitions(22) as Definition<VerifyIdentityWithCodeUseCase>)
        module.factory<RequestMfaConfirmationUseCase>(definition = RepositoryIdentityDefinitions(25) as Definition<RequestMfaConfirmationUseCase>)
        module.factory<VerifyMfaWithCodeUseCase>(definition = CustomerMfaDefinitions(27) as Definition<VerifyMfaWithCodeUseCase>)
        module.factory<VerifyMfaAuthenticatorWithCodeUseCase>(definition = KoinModuleDispatcher(27) as Definition<VerifyMfaAuthenticatorWithCodeUseCase>)
        module.factory<RequestMfaAuthenticatorQrCodeUseCase>(definition = KoinScopeDispatcher(29) as Definition<RequestMfaAuthenticatorQrCodeUseCase>)
        module.factory<ResetAuthenticatorUseCase>(definition = UseCaseFactories(28) as Definition<ResetAuthenticatorUseCase>)
        module.factory<MfaVerifyCodeViewModel>(definition = UseCaseViewModelDefinitions(26) as Definition<MfaVerifyCodeViewModel>)

        // Returns Unit because the fallback, like case 1, only adds bindings to the module.
        return Unit
    }
}
