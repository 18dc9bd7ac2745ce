/*
 * Supplies Koin definition bodies for booking, task, sync, login and MFA authenticator objects,
 * choosing one by the kind fixed at construction. Kinds 0 to 18 forward the scope and caller
 * parameters to Scope extension builders. Kinds 19 to 21 construct use cases from dependencies
 * resolved in the same scope. Any other kind builds the MFA authenticator view model, the only
 * branch in this file that reads positional values from the parameters itself. Callers resolving
 * it must pass a current user and a navigation controller in that order.
 */
package app.di.definitions2

import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.usecases.bookings.RepeatingPartialBookingSyncUseCase
import com.draremex.passforcare.domain.usecases.customer.FilteredCustomerListUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaAuthenticatorQrCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.ResetAuthenticatorUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaAuthenticatorWithCodeUseCase
import com.draremex.passforcare.domain.usecases.task.NeedMedicationTaskWarningUseCase
import com.draremex.passsystem.clean.di.createGeneralUseCase
import com.draremex.passsystem.clean.di.createCustomerCardOpenPassViewModel
import com.draremex.passsystem.clean.di.createMedicalHistoryEditAndCreateViewModel
import com.draremex.passsystem.clean.di.createLoginViewModel
import com.draremex.passsystem.clean.di.createMainViewModel
import com.draremex.passsystem.clean.di.provideTemporallyPasswordViewModel
import com.draremex.passsystem.clean.di.getCanNavigateAwayUseCase
import com.draremex.passsystem.clean.di.getTaskEntityWithSurnameComparator
import com.draremex.passsystem.clean.di.getTaskScreenUseCase
import com.draremex.passsystem.clean.di.provideBookingUseCase
import com.draremex.passsystem.clean.di.provideBookingSyncUseCase
import com.draremex.passsystem.clean.di.provideTaskUseCase
import com.draremex.passsystem.clean.di.provideAppointmentUseCase
import com.draremex.passsystem.clean.di.provideCalendarUseCase
import com.draremex.passsystem.clean.di.provideSyncUseCase
import com.draremex.passsystem.clean.di.provideCommunicationUseCase2
import com.draremex.passsystem.clean.di.provideGetObservationImageUseCase
import com.draremex.passsystem.clean.di.provideGetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.di.provideSyncStatusStore
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import androidx.navigation.NavHostController

// Koin definition bodies, selected by kind
class MfaAndBookingDefinitions(@JvmField val kind: Int) :
    (Scope, ParametersHolder) -> Any? {
    /**
     * Returning Any? lets one class back definitions of unrelated types. Nothing here checks that
     * the built object matches the type the caller asked for.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (kind) {
            0 -> {
                // Each forwarding branch passes p2 through unchanged, leaving any use of the
                // caller's parameters to the builder.
                p1.getTaskEntityWithSurnameComparator(p2)
            }
            1 -> {
                p1.provideBookingUseCase(p2)
            }
            2 -> {
                p1.provideBookingSyncUseCase(p2)
            }
            3 -> {
                p1.provideTaskUseCase(p2)
            }
            4 -> {
                p1.provideAppointmentUseCase(p2)
            }
            5 -> {
                p1.provideCalendarUseCase(p2)
            }
            6 -> {
                p1.provideSyncUseCase(p2)
            }
            7 -> {
                p1.provideCommunicationUseCase2(p2)
            }
            8 -> {
                p1.provideGetObservationImageUseCase(p2)
            }
            9 -> {
                p1.getCanNavigateAwayUseCase(p2)
            }
            10 -> {
                p1.getTaskScreenUseCase(p2)
            }
            11 -> {
                p1.provideGetOfficeBidUseCase(p2)
            }
            12 -> {
                p1.createMainViewModel(p2)
            }
            13 -> {
                p1.createCustomerCardOpenPassViewModel(p2)
            }
            14 -> {
                p1.createMedicalHistoryEditAndCreateViewModel(p2)
            }
            15 -> {
                p1.createLoginViewModel(p2)
            }
            16 -> {
                p1.createGeneralUseCase(p2)
            }
            17 -> {
                p1.provideTemporallyPasswordViewModel(p2)
            }
            18 -> {
                p1.provideSyncStatusStore(p2)
            }
            19 -> {
                // FilteredCustomerListUseCase needs only the customer repository from the scope,
                // and p2 is not read.
                val customerRepository = p1.get<CustomerRepository>()
                FilteredCustomerListUseCase(customerRepository)
            }
            20 -> {
                val queueRepository = p1.get<QueueRepository>()
                NeedMedicationTaskWarningUseCase(queueRepository)
            }
            21 -> {
                // Six dependencies are resolved one after another in constructor order. The first
                // one missing from the scope stops the build, and the ones resolved before it are
                // discarded.
                RepeatingPartialBookingSyncUseCase(
                    p1.get<LocalUserRepositoryInterface>(),
                    p1.get<CustomerRepository>(),
                    p1.get<SyncRepository>(),
                    p1.get<LoggerRepository>(),
                    p1.get<SessionStateManager>(),
                    p1.get<SyncStatusStore>()
                )
            }
            else -> {
                // Index 0 of the parameters must be the CurrentUser and index 1 the
                // NavHostController, for example parametersOf(user, navController). Swapped or
                // missing values make this build fail, while the three MFA use cases and the
                // logger still come from the scope. This is also the catch-all, so any kind
                // outside 0 to 21, such as 22 or -1, builds this view model.
                MfaAuthenticatorViewModel(
                    p2.get<CurrentUser>(0),
                    p2.get<NavHostController>(1),
                    p1.get<RequestMfaAuthenticatorQrCodeUseCase>(),
                    p1.get<VerifyMfaAuthenticatorWithCodeUseCase>(),
                    p1.get<ResetAuthenticatorUseCase>(),
                    p1.get<LoggerRepository>(),
                )
            }
        }
    }
}
