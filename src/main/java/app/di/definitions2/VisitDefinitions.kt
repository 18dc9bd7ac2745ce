/*
 * Holds Koin definition bodies for sync, login, analytics and visit-related objects, with one
 * branch per kind fixed at construction. Kinds 0 to 9 forward the scope and parameters to Scope
 * extension builders, and kinds 10 to 12 build objects directly. Every other kind yields
 * CurrentUserUseCase. None of the directly built branches reads p2.
 */
package app.di.definitions2

import app.domain.mfa.CurrentUserStore
import app.mapping.DispatchLambda
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passforcare.domain.usecases.CurrentUserUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTasksForVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.UnscheduledVisitUseCase
import com.draremex.passsystem.clean.di.getCareworkerSyncUseCase
import com.draremex.passsystem.clean.di.createCleanSyncViewModel
import com.draremex.passsystem.clean.di.createCleanLoginViewModel
import com.draremex.passsystem.clean.di.createCustomerCardGPConnectViewModel
import com.draremex.passsystem.clean.di.createAdHocNewTaskOptionsViewModel
import com.draremex.passsystem.clean.di.createAnalyticsViewModel
import com.draremex.passsystem.clean.di.createOfflineCpmViewModel
import com.draremex.passsystem.clean.di.createBodyMapsViewModel
import com.draremex.passsystem.clean.domain.di.provideSyncEngine
import com.draremex.passsystem.clean.domain.di.provideSyncStore
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import helpers.AppModuleHelper

// Koin definition bodies, selected by kind
class VisitDefinitions(@JvmField val kind: Int) :
    (Scope, ParametersHolder) -> Any? {
    /**
     * Any kind not matched below, such as 13 or -5, falls through to the final branch rather than
     * failing.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (kind) {
            0 -> {
                p1.getCareworkerSyncUseCase(p2)
            }

            1 -> {
                p1.createCleanSyncViewModel(p2)
            }

            2 -> {
                p1.createCleanLoginViewModel(p2)
            }

            3 -> {
                p1.createCustomerCardGPConnectViewModel(p2)
            }

            4 -> {
                p1.createAdHocNewTaskOptionsViewModel(p2)
            }

            5 -> {
                p1.createAnalyticsViewModel(p2)
            }

            6 -> {
                p1.createOfflineCpmViewModel(p2)
            }

            7 -> {
                p1.createBodyMapsViewModel(p2)
            }

            8 -> {
                p1.provideSyncEngine(p2)
            }

            9 -> {
                p1.provideSyncStore(p2)
            }

            10 -> {
                // Needs eight scoped dependencies in this exact constructor order. VisitRepository
                // and VisitRepository2 are resolved as separate definitions, and a missing one
                // stops construction.
                UnscheduledVisitUseCase(
                    p1.get<CustomerRepository>(),
                    p1.get<LocalUserRepositoryInterface>(),
                    p1.get<SyncRepository>(),
                    p1.get<TaskRepository>(),
                    p1.get<VisitRepository>(),
                    p1.get<VisitRepository2>(),
                    p1.get<ProcessRepository>(),
                    p1.get<LoggerRepository>()
                )
            }

            11 -> {
                // The task repository is resolved before the cache. Both must be registered, and
                // the use case receives them as two separate arguments.
                val taskRepository = p1.get<TaskRepository>()
                GetTasksForVisitUseCase(taskRepository, p1.get<TaskCache>())
            }

            12 -> {
                // Passes the resolving scope itself, wrapped together with the fixed number 26,
                // instead of a resolved dependency. The helper is therefore built around the scope
                // that created it.
                AppModuleHelper(DispatchLambda(p1, 26))
            }

            else -> {
                // Catch-all: resolves the current user store and the logger, in that order, for
                // the current user use case.
                CurrentUserUseCase(p1.get<CurrentUserStore>(), p1.get<LoggerRepository>())
            }
        }
    }
}
