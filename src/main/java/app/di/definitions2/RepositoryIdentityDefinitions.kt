/*
 * Builds one Koin dependency per call, selected by the fixed caseIndex, from the resolving Scope
 * (p1) and the caller's ParametersHolder (p2). Indices 0–21 pass the parameters on to Scope
 * extension builders from the wildcard-imported di packages. Indices 22–25 construct a data source
 * and three use cases directly from scope lookups. Every other index builds the MFA
 * identity-update view model. The class holds no state besides caseIndex, so nothing is cached
 * here.
 */
package app.di.definitions2

import com.draremex.passforcare.data.datasources.DataSourceDatabaseRequestQueue
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.task.resi.GetTasksByCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetSupportVisitTagInUseCase
import com.draremex.passforcare.domain.usecases.visit.TagInUseCase
import com.draremex.passsystem.clean.di.*
import com.draremex.passsystem.clean.domain.di.*
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition bodies merged into one function, picked by caseIndex.
class RepositoryIdentityDefinitions(val caseIndex: Int) :
    (Scope, ParametersHolder) -> Any? {
    /**
     * p2 is read only by the delegated builders and the fallback branch; the direct constructions
     * in 22–25 use scope lookups alone.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (caseIndex) {
            0 -> (p1.provideSetUserSettingsUseCase(p2))
            1 -> (p1.provideTasksAdapterUtil(p2))
            2 -> (p1.provideUniMapper(p2))
            3 -> (p1.provideGeneralUseCase(p2))
            4 -> (p1.provideCareworkerUseCase(p2))
            5 -> (p1.getGroupByLocationEnabledUseCase(p2))
            6 -> (p1.getStatusFilter(p2))
            7 -> (p1.provideAuthUseCase(p2))
            8 -> (p1.provideCommunicationUseCase(p2))
            9 -> (p1.getDocumentImageUseCase(p2))
            10 -> (p1.provideCustomerDetailsEditUseCase(p2))
            11 -> (p1.provideVisitUseCase(p2))
            12 -> (p1.provideCustomerLookupUseCase(p2))
            13 -> (p1.createCareWorkerDocumentsViewModel(p2))
            14 -> (p1.createGetVisitInProgressTaskAndCustomerUseCase(p2))
            15 -> (p1.provideWaterlowPressureUlcerAssessmentViewModel(p2))
            16 -> (p1.createCustomerMedicalHistoryViewModel(p2))
            17 -> (p1.providePermissionViewModel(p2))
            18 -> (p1.createBiometricsVerificationViewModel(p2))
            19 -> (p1.createBodyMapsWidgetSharedViewModel(p2))
            20 -> (p1.provideSyncConfig(p2))
            21 -> (p1.provideSyncWorkManager(p2))
            // DaoProvider is named explicitly, while the next two cases infer the looked-up type
            // from the constructor parameter. The two nulls mean no qualifier and no parameters,
            // so exactly one unqualified binding of that type must exist, or Koin throws.
            22 -> DataSourceDatabaseRequestQueue(p1.get<com.draremex.passforcare.data.datasources.db.DaoProvider>())
            23 -> GetSupportVisitTagInUseCase(p1.get(null, null))
            24 -> GetTasksByCustomerUseCase(p1.get(null, null))
            // After this case, every other index, negatives included, falls to the MFA identity
            // view model. That branch reads positions 0–3 of p2 by index, so its caller must
            // supply at least four parameters in that order.
            25 -> TagInUseCase(p1.get<VisitRepository>(null, null))
            else -> MfaUpdateIdentityViewModel(
                currentUser = p2.get(0),
                navController = p2.get(1),
                identityMethod = p2.get(2),
                dataJson = p2.get(3),
                requestIdentityConfirmationUseCase = p1.get(null, null),
            )
        }
    }
}
