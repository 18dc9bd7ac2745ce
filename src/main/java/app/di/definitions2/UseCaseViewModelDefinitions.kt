/*
 * Builds one object per call according to the fixed caseIndex, with both arguments typed Any? and
 * cast inside each branch. For all indices except 23, p1 must be a Koin Scope and p2 a
 * ParametersHolder. Indices 0–22 delegate to Scope extension builders, and 24 onward construct use
 * cases and view models from scope lookups. Index 23 instead expects a CoroutineContext and an
 * Element and returns their sum, so an instance with that index suits a context fold rather than a
 * definition. Arguments of the wrong type for the chosen index fail with ClassCastException at the
 * cast.
 */
package app.di.definitions2

import com.draremex.passforcare.domain.usecases.task.resi.ActionListSortingAndFilteringUseCase
import com.draremex.passsystem.clean.di.*
import com.draremex.passsystem.clean.domain.di.*
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.duplicates.ui.di.*
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerActionListViewModel
import com.draremex.passforcare.domain.usecases.visit.CancelVisitUseCase
import com.draremex.passsystem.ui.screens.ppe.PpeViewModel
import com.draremex.passforcare.domain.usecases.mfa.ResetAuthenticatorUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

// Definition bodies merged into one function, picked by caseIndex.
class UseCaseViewModelDefinitions(val caseIndex: Int) :
    (Any?, Any?) -> Any? {
    /**
     * The casts are unchecked at compile time, and in every branch they run before any dependency
     * is resolved. A mismatched argument therefore throws before the scope is touched.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> (p1 as Scope).getFirstActionAfterLoginFlagUseCase(p2 as ParametersHolder)
            1 -> (p1 as Scope).provideSyncUseCase(p2 as ParametersHolder)
            2 -> (p1 as Scope).provideDocumentUseCase(p2 as ParametersHolder)
            3 -> (p1 as Scope).getSendObservationDisplayNameAnalyticsUseCase(p2 as ParametersHolder)
            4 -> (p1 as Scope).getTaskRecordsListItemsUseCase(p2 as ParametersHolder)
            5 -> (p1 as Scope).provideCarePlanUseCase(p2 as ParametersHolder)
            6 -> (p1 as Scope).provideBookingUseCase(p2 as ParametersHolder)
            7 -> (p1 as Scope).provideAdHocUseCase(p2 as ParametersHolder)
            8 -> (p1 as Scope).getAdHocPostUseCase(p2 as ParametersHolder)
            9 -> (p1 as Scope).provideUploadOwnerImageUseCase(p2 as ParametersHolder)
            10 -> (p1 as Scope).provideSaveDocumentUseCase(p2 as ParametersHolder)
            11 -> (p1 as Scope).provideAppointmentUseCase(p2 as ParametersHolder)
            12 -> (p1 as Scope).provideSupportUseCase(p2 as ParametersHolder)
            13 -> (p1 as Scope).createJobManager(p2 as ParametersHolder)
            14 -> (p1 as Scope).createCustomerCardViewModel(p2 as ParametersHolder)
            15 -> (p1 as Scope).createBowelAssessmentViewModel(p2 as ParametersHolder)
            16 -> (p1 as Scope).createDocumentV2ViewModel(p2 as ParametersHolder)
            17 -> (p1 as Scope).createCarePackageViewModel(p2 as ParametersHolder)
            18 -> (p1 as Scope).createTagOutReminderViewModel(p2 as ParametersHolder)
            19 -> (p1 as Scope).createOfficeDetailsViewModel(p2 as ParametersHolder)
            20 -> (p1 as Scope).provideSyncQueue(p2 as ParametersHolder)
            21 -> (p1 as Scope).provideSyncStatus(p2 as ParametersHolder)
            22 -> (p1 as Scope).createDocumentSubcategoryComparator(p2 as ParametersHolder)
            // Context fold step: adds the element to the accumulated context.
            23 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            24 -> {
                // These bare casts only smart-cast p1 and p2 for the rest of the block. p2 is cast
                // but never read in this branch.
                p1 as Scope
                p2 as ParametersHolder
                // The four untyped gets take their types from CancelVisitUseCase's constructor
                // parameters in positional order. Reordering that constructor therefore changes
                // which bindings are looked up.
                CancelVisitUseCase(
                    p1.get<LocalUserRepositoryInterface>(
                        null,
                        null
                    ),
                    p1.get(null, null),
                    p1.get(null, null),
                    p1.get(null, null),
                    p1.get(null, null),
                    loggerRepository = p1.get<com.draremex.passforcare.domain.repositories.LoggerRepository>(
                        null,
                        null
                    ),
                )
            }

            25 -> {
                p1 as Scope
                p2 as ParametersHolder
                // Position 0 of p2 must hold a String, the only caller-supplied value. Every other
                // argument comes from the scope, with its type inferred from the named parameter
                // it fills.
                ResiCustomerActionListViewModel(
                    p2.get<String>(0),
                    getTasksByCustomerUseCase = p1.get(null, null),
                    getDoneTasksForCustomerUseCase = p1.get(null, null),
                    actionListSortingAndFilteringUseCase = p1.get(null, null),
                    getPendingUploadTaskIdsUseCase = p1.get(null, null),
                    taskStateMapper = p1.get<com.draremex.passsystem.ui.screens.task.TaskStateMapper>(
                        null,
                        null
                    ),
                    getTaskFiltersUseCase = p1.get(null, null),
                    taskRepository = p1.get(null, null),
                    repeatingPartialTaskSyncUseCase = p1.get(null, null),
                    onlineCheck = p1.get<com.draremex.passsystem.ui.state.OnlineCheck>(null, null),
                )
            }

            26 -> {
                p1 as Scope
                p2 as ParametersHolder
                // All three dependencies are requested with explicit types, and nothing is read
                // from p2.
                PpeViewModel(
                    ppeStockLevelsV2Holder = p1.get<com.draremex.passforcare.domain.usecases.ppe.PpeStockLevelsV2Holder>(
                        null,
                        null
                    ),
                    permissionsRepository = p1.get<com.draremex.passforcare.domain.repositories.PermissionsRepository>(
                        null,
                        null
                    ),
                    postPPESuppliesUseCase = p1.get<com.draremex.passforcare.domain.usecases.ppe.PostPPESuppliesUseCase>(
                        null,
                        null
                    ),
                )
            }

            27 -> {
                p1 as Scope
                p2 as ParametersHolder
                // Four unqualified scope lookups, only the user repository typed explicitly. Each
                // needs exactly one matching binding in the scope.
                ActionListSortingAndFilteringUseCase(
                    syncItemRepository = p1.get(null, null),
                    userRepository = p1.get<LocalUserRepositoryInterface>(
                        null,
                        null
                    ),
                    taskScheduleListComparator = p1.get(null, null),
                    customerRepository = p1.get(null, null),
                )
            }

            else -> {
                p1 as Scope
                p2 as ParametersHolder
                // This branch is reached by index 28 and by any other value not listed above,
                // including negatives. A wrong index therefore yields this use case instead of an
                // error.
                ResetAuthenticatorUseCase(
                    loggerRepository = p1.get(null, null),
                    identityMethodRepository = p1.get(null, null),
                    currentUserStore = p1.get(null, null),
                )
            }
        }
    }
}
