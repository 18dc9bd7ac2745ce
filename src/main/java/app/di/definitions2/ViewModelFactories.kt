/*
 * Maps a fixed integer id to one of 28 constructions, driven by a Koin Scope and a
 * ParametersHolder given as untyped arguments. Ids 0 to 23 forward both arguments to top-level
 * provider functions. Ids 24 and 25 build a use case and a view model purely from scope lookups.
 * Id 26 builds a CustomerSummaryViewModel around a customer id taken from the parameters, and any
 * other id builds a VerifyMfaAuthenticatorWithCodeUseCase. It has the same invoke shape as
 * UseCaseFactories, so callers can hold either one as a ComposableFunction2.
 */
package app.di.definitions2

import app.domain.mfa.CurrentUserStore
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.careworker.CareworkerRepositoryHolder
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.careworker.RepeatingCareworkersSync
import com.draremex.passforcare.domain.usecases.customer.GetCustomerAboutMeUseCase
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaAuthenticatorWithCodeUseCase
import com.draremex.passforcare.domain.usecases.visit.StartLeadVisitUseCase
import com.draremex.passsystem.clean.di.getCurrentUserBid
import com.draremex.passsystem.clean.di.getCustomisedTermsUseCase
import com.draremex.passsystem.clean.di.provideBaseUseCase
import com.draremex.passsystem.clean.di.provideCoreUseCase
import com.draremex.passsystem.clean.di.getCareWorkersFiltersViewModel
import com.draremex.passsystem.clean.di.getSendCompletedResidentialTask
import com.draremex.passsystem.clean.di.provideUpdateTaskUploadingState
import com.draremex.passsystem.clean.di.getDownloadDocumentUseCase
import com.draremex.passsystem.clean.di.provideSupportUseCase
import com.draremex.passsystem.clean.di.getTempTaskByIdUseCase
import com.draremex.passsystem.clean.di.getGroupedByLocationFilterUseCase
import com.draremex.passsystem.clean.di.provideGetAdHocTasksUseCase
import com.draremex.passsystem.clean.di.provideAuxiliaryUseCase
import com.draremex.passsystem.clean.di.getSaveDocumentImageOfflineUseCase
import com.draremex.passsystem.clean.di.provideCheckAndroidPermissionRequestUseCase
import com.draremex.passsystem.clean.di.provideUtilityUseCase
import com.draremex.passsystem.clean.di.createTaskDetailViewModel
import com.draremex.passsystem.clean.di.createNutritionalScreeningViewModel
import com.draremex.passsystem.clean.di.createCustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.di.createCardMarChartViewModel
import com.draremex.passsystem.clean.di.createRecordTaskListViewModel
import com.draremex.passsystem.clean.di.createPinViewModel
import com.draremex.passsystem.clean.domain.di.provideSyncDomainService
import com.draremex.passsystem.clean.domain.di.provideSyncDomainHandler
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.careworker.CareworkerListViewModel
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryViewModel
import com.draremex.passsystem.ui.utils.DateFormatter
import functions.ComposableFunction2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The id never changes after construction, so one instance always follows one branch. Separate
 * instances with distinct ids are needed to cover separate definitions.
 */
class ViewModelFactories(val id: Int) : ComposableFunction2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A null or non-Scope first argument makes this cast throw before dispatch, as a wrong
        // second argument does on the next line.
        val scope = p1 as Scope
        val holder = p2 as ParametersHolder
        // Any id other than 0 to 26, negatives included, reaches the else branch. It builds a
        // VerifyMfaAuthenticatorWithCodeUseCase from the logger, the identity method repository
        // and CurrentUserStore, and reads nothing from the holder.
        return when (id) {
            // Delegating branches pass the holder on unchanged, so the caller must supply whatever
            // positional parameters the chosen provider function expects.
            0 -> getCurrentUserBid(scope, holder)
            1 -> provideBaseUseCase(scope, holder)
            2 -> getCustomisedTermsUseCase(scope, holder)
            3 -> provideCoreUseCase(scope, holder)
            4 -> getSendCompletedResidentialTask(scope, holder)
            5 -> provideUpdateTaskUploadingState(scope, holder)
            6 -> getDownloadDocumentUseCase(scope, holder)
            7 -> provideSupportUseCase(scope, holder)
            8 -> getTempTaskByIdUseCase(scope, holder)
            9 -> getGroupedByLocationFilterUseCase(scope, holder)
            10 -> provideGetAdHocTasksUseCase(scope, holder)
            11 -> provideAuxiliaryUseCase(scope, holder)
            12 -> getSaveDocumentImageOfflineUseCase(scope, holder)
            13 -> provideCheckAndroidPermissionRequestUseCase(scope, holder)
            14 -> provideUtilityUseCase(scope, holder)
            15 -> createTaskDetailViewModel(scope, holder)
            16 -> getCareWorkersFiltersViewModel(scope, holder)
            17 -> createNutritionalScreeningViewModel(scope, holder)
            18 -> createCustomerCardDetailsEditViewModel(scope, holder)
            19 -> createCardMarChartViewModel(scope, holder)
            20 -> createRecordTaskListViewModel(scope, holder)
            21 -> createPinViewModel(scope, holder)
            // Ids 22 and 23 come from the domain di package rather than the clean di package, but
            // they follow the same call shape.
            22 -> provideSyncDomainService(scope, holder)
            23 -> provideSyncDomainHandler(scope, holder)
            // The seven repositories are passed positionally, so the order of these lookups must
            // match the constructor's parameter order. A new StartLeadVisitUseCase is built on
            // every invoke.
            24 -> StartLeadVisitUseCase(
                scope.get<LocalUserRepositoryInterface>(),
                scope.get<ProcessRepository>(),
                scope.get<SyncRepository>(),
                scope.get<VisitRepository>(),
                scope.get<SyncItemRepository>(),
                scope.get<LoggerRepository>(),
                scope.get<TaskRepository>()
            )

            // Resolves RepeatingCareworkersSync, the same type that UseCaseFactories builds in its
            // case 26, from the scope instead of constructing one here.
            25 -> CareworkerListViewModel(
                scope.get<CareworkerRepositoryHolder>(),
                scope.get<GetCareworkerPhotoUseCase>(),
                scope.get<LocalUserRepositoryInterface>(),
                scope.get<RepeatingCareworkersSync>(),
                scope.get<LoggerRepository>()
            )

            26 -> {
                // This is the only branch in this file that reads the holder directly. Position 0
                // must hold a value of type String, checked against String::class, and a missing
                // or differently typed parameter makes the lookup fail.
                val customerId = holder.elementAt<String>(0, String::class)
                // The customer id goes first, ahead of five scope-resolved dependencies, so each
                // invoke with a different id yields a separate view model for that customer.
                CustomerSummaryViewModel(
                    customerId,
                    scope.get<GetCustomerAboutMeUseCase>(),
                    scope.get<GetIsManagerUseCase>(),
                    scope.get<DateFormatter>(),
                    scope.get<LoggerRepository>(),
                    scope.get<PostSummaryUseCase>()
                )
            }

            else -> VerifyMfaAuthenticatorWithCodeUseCase(
                scope.get<LoggerRepository>(),
                scope.get<IdentityMethodRepository>(),
                scope.get<CurrentUserStore>()
            )
        }
    }
}
