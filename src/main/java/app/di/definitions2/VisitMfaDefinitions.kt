/*
 * Dispatches on caseIndex to build visit, booking, customer, sync and MFA objects, with p1 and p2
 * cast per branch. Most indices treat p1 as a Koin Scope and p2 as a ParametersHolder. They either
 * delegate to Scope extension builders (0–3 and 5–21) or construct objects from scope lookups
 * (22–25 and the fallback). Index 4 instead takes two Joda DateTime values and passes them to
 * createDateTimeRange, so that index does not fit the definition shape. The fallback builds the
 * MFA code-verification view model from seven positional parameters plus scope lookups.
 */
package app.di.definitions2

import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.resi.TaskScheduleListComparator
import com.draremex.passforcare.domain.usecases.visit.FinishVisitUseCase
import com.draremex.passforcare.domain.usecases.bookings.BookingsUseCaseHolder
import com.draremex.passsystem.clean.di.*
import com.draremex.passsystem.clean.domain.di.*
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.StopwatchFactory
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsViewModel
import org.joda.time.DateTime
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition bodies merged into one function, picked by caseIndex.
class VisitMfaDefinitions(val caseIndex: Int) :
    (Any?, Any?) -> Any? {
    /**
     * Both arguments are Any?, so a mismatch between caseIndex and the argument types only shows
     * up at runtime as a ClassCastException in the chosen branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> (p1 as Scope).provideVisitAnalyticsUseCase(p2 as ParametersHolder)
            1 -> (p1 as Scope).provideGetVisitInProgressUseCase(p2 as ParametersHolder)
            2 -> (p1 as Scope).provideGetVisitTaskUseCase(p2 as ParametersHolder)
            3 -> (p1 as Scope).provideTaskDetailUseCase(p2 as ParametersHolder)
            // p1 is passed first and p2 second, unchanged. Any check that the two times are in
            // order is left to createDateTimeRange.
            4 -> createDateTimeRange(p1 as DateTime, p2 as DateTime)
            5 -> (p1 as Scope).provideCreateCustomerUseCase(p2 as ParametersHolder)
            6 -> (p1 as Scope).provideCustomerSearchUseCase(p2 as ParametersHolder)
            7 -> (p1 as Scope).provideHasPpeSuppliesV2UseCase(p2 as ParametersHolder)
            8 -> (p1 as Scope).provideVisitStatusUseCase(p2 as ParametersHolder)
            9 -> (p1 as Scope).provideTimeSlotUseCase(p2 as ParametersHolder)
            10 -> (p1 as Scope).provideBookingsUseCase(p2 as ParametersHolder)
            11 -> (p1 as Scope).provideAdHocOptionsUseCase(p2 as ParametersHolder)
            12 -> (p1 as Scope).getUserInfoUseCase(p2 as ParametersHolder)
            13 -> (p1 as Scope).createTasksViewModel(p2 as ParametersHolder)
            14 -> (p1 as Scope).provideCustomerDetailsFlows(p2 as ParametersHolder)
            15 -> (p1 as Scope).createFluidChartViewModel(p2 as ParametersHolder)
            16 -> (p1 as Scope).createCustomerCardGPConnectViewModel(p2 as ParametersHolder)
            17 -> (p1 as Scope).createSessionTimeoutViewModel(p2 as ParametersHolder)
            18 -> (p1 as Scope).createVisitListViewModel(p2 as ParametersHolder)
            19 -> (p1 as Scope).createAccountCareworkerViewModel(p2 as ParametersHolder)
            20 -> (p1 as Scope).provideSyncManager(p2 as ParametersHolder)
            21 -> (p1 as Scope).provideSyncScheduler(p2 as ParametersHolder)
            22 -> {
                p1 as Scope
                p2 as ParametersHolder
                // Seven positional scope lookups, some typed explicitly and the rest inferred from
                // FinishVisitUseCase's constructor in order. The order of these arguments and of
                // that constructor's parameters must stay aligned.
                FinishVisitUseCase(
                    p1.get<TaskRepository>(null, null),
                    p1.get(null, null),
                    p1.get<VisitRepository>(null, null),
                    p1.get<LocalUserRepositoryInterface>(
                        null,
                        null
                    ),
                    p1.get(null, null),
                    p1.get(null, null),
                    p1.get<com.draremex.passforcare.domain.repositories.LoggerRepository>(
                        null,
                        null
                    ),
                )
            }

            23 -> {
                p1 as Scope
                p2 as ParametersHolder
                // Wraps a single scope dependency, whose type is inferred from the
                // BookingsUseCaseHolder constructor parameter.
                BookingsUseCaseHolder(p1.get(null, null))
            }

            24 -> {
                p1 as Scope
                p2 as ParametersHolder
                // principal is read from position 0 of p2 through elementAt with an explicit
                // String class, rather than the reified get used elsewhere. The caller must place
                // it first.
                CustomerDetailsViewModel(
                    principal = p2.elementAt(0, String::class),
                    getCustomerDetailsUseCase = p1.get(null, null),
                    customerFormBuilder = p1.get(
                        null,
                        null
                    ),
                    getIsManagerUseCase = p1.get<com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase>(
                        null,
                        null
                    ),
                    isVisitsEnabledUseCase = p1.get<com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase>(
                        null,
                        null
                    ),
                    loggerRepository = p1.get<com.draremex.passforcare.domain.repositories.LoggerRepository>(
                        null,
                        null
                    ),
                )
            }

            25 -> {
                p1 as Scope
                p2 as ParametersHolder
                // The scope and parameters are cast but unused, so each call of this function
                // creates a new comparator with no dependencies.
                TaskScheduleListComparator()
            }

            else -> {
                p1 as Scope
                p2 as ParametersHolder
                // Reached by index 26 and by any unlisted value. Positions 0–6 of p2 fill
                // application, navController, mfaJourneyType, identityMethod, dataJson, action and
                // onSuccess, read by index, so the caller must pass them in exactly that order.
                // StopwatchFactory is constructed here on every call rather than resolved, so the
                // scope cannot supply a different one.
                MfaVerifyCodeViewModel(
                    application = p2.get(0),
                    navController = p2.get<androidx.navigation.NavHostController>(1),
                    mfaJourneyType = p2.get<com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType>(2),
                    identityMethod = p2.get<com.draremex.passforcare.domain.mfa.IdentityMethod>(3),
                    dataJson = p2.get<String>(4),
                    action = p2.get<String>(5),
                    stopwatchFactory = StopwatchFactory(),
                    verifyMfaWithCodeUseCase = p1.get<com.draremex.passforcare.domain.usecases.mfa.VerifyMfaWithCodeUseCase>(
                        null,
                        null
                    ),
                    verifyIdentityWithCodeUseCase = p1.get<com.draremex.passforcare.domain.usecases.mfa.VerifyIdentityWithCodeUseCase>(
                        null,
                        null
                    ),
                    requestIdentityConfirmationUseCase = p1.get<com.draremex.passforcare.domain.usecases.mfa.RequestIdentityConfirmationUseCase>(
                        null,
                        null
                    ),
                    requestMfaConfirmationUseCase = p1.get<com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase>(
                        null,
                        null
                    ),
                    localOfficeRepositoryInterface = p1.get<LocalOfficeRepositoryInterface>(
                        null,
                        null
                    ),
                    getCurrentUserUseCase = p1.get<com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase>(
                        null,
                        null
                    ),
                    onSuccess = p2.get(6),
                )
            }
        }
    }
}
