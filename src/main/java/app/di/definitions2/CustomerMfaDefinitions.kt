/*
 * Builds customer, visit, analytics and identity-confirmation objects for Koin. Each instance is
 * one definition body, and its fixed kind picks a single branch of the when. Kinds 0 to 18 hand
 * the scope and the caller's parameters to Scope extension builders. Kinds 19 to 22 and the
 * fallback construct objects directly from dependencies resolved out of the same scope, making a
 * new object on every invoke.
 */
package app.di.definitions2

import app.domain.mfa.CurrentUserStore
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.bookings.BookingListGrouper
import com.draremex.passforcare.domain.usecases.mfa.RequestIdentityConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyIdentityWithCodeUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolder
import com.draremex.passsystem.clean.di.getPendingTasksIdsUseCase
import com.draremex.passsystem.clean.di.provideGetCustomerDocumentsUseCase
import com.draremex.passsystem.clean.di.getPermissionUseCase
import com.draremex.passsystem.clean.di.provideRemoveVisitUseCase
import com.draremex.passsystem.clean.di.provideCommunicationsUseCase
import com.draremex.passsystem.clean.di.getDocumentWebViewUseCase
import com.draremex.passsystem.clean.di.getRequestDmdDataUseCase
import com.draremex.passsystem.clean.di.provideSendScreenNavigationAnalyticsUseCase
import com.draremex.passsystem.clean.di.getSendEventAnalyticsUseCase
import com.draremex.passsystem.clean.di.provideQueueUseCase
import com.draremex.passsystem.clean.di.provideOfficeUseCase
import com.draremex.passsystem.clean.di.createCustomerCardDocumentsViewModel
import com.draremex.passsystem.clean.di.createGPConnectViewModel
import com.draremex.passsystem.clean.di.provideCustomersFiltersViewModel
import com.draremex.passsystem.clean.di.createAdHocTaskListViewModel
import com.draremex.passsystem.clean.di.createTaskViewModel
import com.draremex.passsystem.clean.di.createWeltaLiaUseCase
import com.draremex.passsystem.clean.di.createTaginViewModel
import com.draremex.passsystem.clean.domain.di.provideSyncRepository
import com.draremex.passsystem.ui.screens.customer.CustomerProfileImageSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition bodies, selected by kind
class CustomerMfaDefinitions(@JvmField val kind: Int) :
    (Scope, ParametersHolder) -> Any? {
    /**
     * Koin calls this with the resolving scope and the parameters given at the get or inject site.
     * The kind chosen at construction never changes, so one instance always yields the same
     * branch.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (kind) {
            0 -> {
                // Forwarding branches pass p2 on untouched, so any positional parameters the
                // caller supplied reach the builder in their original order.
                p1.getPendingTasksIdsUseCase(p2)
            }

            1 -> {
                p1.provideGetCustomerDocumentsUseCase(p2)
            }

            2 -> {
                p1.getPermissionUseCase(p2)
            }

            3 -> {
                p1.provideRemoveVisitUseCase(p2)
            }

            4 -> {
                p1.provideCommunicationsUseCase(p2)
            }

            5 -> {
                p1.getDocumentWebViewUseCase(p2)
            }

            6 -> {
                p1.getRequestDmdDataUseCase(p2)
            }

            7 -> {
                p1.provideSendScreenNavigationAnalyticsUseCase(p2)
            }

            8 -> {
                p1.getSendEventAnalyticsUseCase(p2)
            }

            9 -> {
                p1.provideQueueUseCase(p2)
            }

            10 -> {
                p1.provideOfficeUseCase(p2)
            }

            11 -> {
                p1.createCustomerCardDocumentsViewModel(p2)
            }

            12 -> {
                p1.createGPConnectViewModel(p2)
            }

            13 -> {
                p1.provideCustomersFiltersViewModel(p2)
            }

            14 -> {
                p1.createAdHocTaskListViewModel(p2)
            }

            15 -> {
                p1.createTaskViewModel(p2)
            }

            16 -> {
                p1.createWeltaLiaUseCase(p2)
            }

            17 -> {
                p1.createTaginViewModel(p2)
            }

            18 -> {
                p1.provideSyncRepository(p2)
            }

            19 -> {
                // The repository is resolved from the same scope first. If no ImageRepository2
                // definition is registered, Koin throws here and the image source is never built.
                val imageRepository = p1.get<ImageRepository2>()
                CustomerProfileImageSource(imageRepository)
            }

            20 -> {
                // Only the VisitRepository is needed. Nothing from p2 is read, so parameters
                // passed by the caller are ignored.
                VisitRepositoryHolder(p1.get<VisitRepository>())
            }

            21 -> {
                // Takes the SyncRepository as its sole dependency, and p2 is ignored here too.
                BookingListGrouper(p1.get<SyncRepository>())
            }

            22 -> {
                // The logger, identity method repository and current user store are resolved in
                // constructor order. The fallback branch below needs the same three types in the
                // same order, so both branches fail the same way if any of them is missing from
                // the scope.
                VerifyIdentityWithCodeUseCase(
                    p1.get<LoggerRepository>(),
                    p1.get<IdentityMethodRepository>(),
                    p1.get<CurrentUserStore>()
                )
            }

            else -> {
                // The else arm catches every kind other than 0 to 22. Kind 23, a negative kind or
                // 99 all yield a RequestIdentityConfirmationUseCase instead of an error.
                RequestIdentityConfirmationUseCase(
                    p1.get<LoggerRepository>(),
                    p1.get<IdentityMethodRepository>(),
                    p1.get<CurrentUserStore>()
                )
            }
        }
    }
}
