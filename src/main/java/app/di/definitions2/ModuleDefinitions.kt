/*
 * Builds objects on demand through one untyped two-argument function class, where an index fixed
 * at construction picks the branch run on every call. In most branches the first argument is a
 * Koin Scope and the second a ParametersHolder. These branches either forward both arguments to a
 * factory extension on the scope or call a constructor whose dependencies are pulled from the
 * scope by type. One branch instead appends a coroutine context element to text. Results come back
 * as Any?, so callers cast them.
 */
package app.di.definitions2

import com.draremex.passforcare.domain.usecases.mfa.RequestMfaAuthenticatorQrCodeUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetPendingUploadTaskIdsUseCase
import com.draremex.passforcare.domain.usecases.visit.StartSupportVisitUseCaseImpl
import com.draremex.passsystem.clean.di.buildUseCase
import com.draremex.passsystem.clean.di.createAdHocNewObservationListViewModel
import com.draremex.passsystem.clean.di.createBarcodeViewModel
import com.draremex.passsystem.clean.di.createCreateCustomerViewModel
import com.draremex.passsystem.clean.di.createCustomerCardMenuViewModelLambda
import com.draremex.passsystem.clean.di.createCustomizedTermsViewModel
import com.draremex.passsystem.clean.di.createFallsScreeningViewModel
import com.draremex.passsystem.clean.di.createThreeLittlePhotosSharedViewModel
import com.draremex.passsystem.clean.di.createUseCase
import com.draremex.passsystem.clean.di.getBuildDisplayNameV2UseCase
import com.draremex.passsystem.clean.di.getCareworkerPhotoUseCase
import com.draremex.passsystem.clean.di.getHashInputAndCompareUseCase
import com.draremex.passsystem.clean.di.getSaveObservationImageUseCase
import com.draremex.passsystem.clean.di.getSummaryPostUseCase
import com.draremex.passsystem.clean.di.getTaskSyncUseCase
import com.draremex.passsystem.clean.di.getUserNameUseCase
import com.draremex.passsystem.clean.di.provideBarcodeScannerUseCase
import com.draremex.passsystem.clean.di.provideCreateSupportVisitUseCase
import com.draremex.passsystem.clean.di.provideGetLastCompletedTaskTimeUseCase
import com.draremex.passsystem.clean.di.provideUploadFileUseCase
import com.draremex.passsystem.clean.di.provideUseCase
import com.draremex.passsystem.clean.di.resolveUseCase
import com.draremex.passsystem.clean.domain.di.createSyncComponent
import com.draremex.passsystem.clean.domain.di.provideSyncComponent
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel
import com.draremex.passsystem.ui.screens.customer.summary.SummarySection
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiActionListViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The index is read on each invoke but never changed, so an instance always runs the same branch.
 * Arguments are cast with as, so passing anything other than the expected Scope, ParametersHolder,
 * String or context element throws ClassCastException at the cast.
 */
class ModuleDefinitions(@JvmField val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        // Indices 0 through 23 share one pattern: both arguments are cast and handed unchanged to
        // an extension factory on Scope, whose result is returned as is.
        0 -> (p1 as Scope).createUseCase(p2 as ParametersHolder)
        1 -> (p1 as Scope).getBuildDisplayNameV2UseCase(p2 as ParametersHolder)
        2 -> (p1 as Scope).provideUploadFileUseCase(p2 as ParametersHolder)
        3 -> (p1 as Scope).provideCreateSupportVisitUseCase(p2 as ParametersHolder)
        4 -> (p1 as Scope).buildUseCase(p2 as ParametersHolder)
        5 -> (p1 as Scope).getUserNameUseCase(p2 as ParametersHolder)
        6 -> (p1 as Scope).getHashInputAndCompareUseCase(p2 as ParametersHolder)
        7 -> (p1 as Scope).provideBarcodeScannerUseCase(p2 as ParametersHolder)
        8 -> (p1 as Scope).provideUseCase(p2 as ParametersHolder)
        9 -> (p1 as Scope).resolveUseCase(p2 as ParametersHolder)
        10 -> (p1 as Scope).getSummaryPostUseCase(p2 as ParametersHolder)
        11 -> (p1 as Scope).provideGetLastCompletedTaskTimeUseCase(p2 as ParametersHolder)
        12 -> (p1 as Scope).getSaveObservationImageUseCase(p2 as ParametersHolder)
        13 -> (p1 as Scope).getTaskSyncUseCase(p2 as ParametersHolder)
        14 -> (p1 as Scope).getCareworkerPhotoUseCase(p2 as ParametersHolder)
        15 -> (p1 as Scope).createThreeLittlePhotosSharedViewModel(p2 as ParametersHolder)
        16 -> (p1 as Scope).createCustomizedTermsViewModel(p2 as ParametersHolder)
        17 -> (p1 as Scope).createFallsScreeningViewModel(p2 as ParametersHolder)
        18 -> (p1 as Scope).createCreateCustomerViewModel(p2 as ParametersHolder)
        19 -> (p1 as Scope).createAdHocNewObservationListViewModel(p2 as ParametersHolder)
        20 -> (p1 as Scope).createCustomerCardMenuViewModelLambda(p2 as ParametersHolder)
        21 -> (p1 as Scope).createBarcodeViewModel(p2 as ParametersHolder)
        22 -> (p1 as Scope).createSyncComponent(p2 as ParametersHolder)
        23 -> (p1 as Scope).provideSyncComponent(p2 as ParametersHolder)

        // Accumulator step where p1 is the text so far and p2 the next element. An empty p1 means
        // nothing has been written yet, so no separator is added. For example, starting from an
        // empty string with elements A then B gives "A" and then "A, B".
        24 -> (p1 as String).plus(
            (p2 as CoroutineContext.Element).let { element ->
                if (p1.isEmpty()) element.toString() else ", $element"
            }
        )

        // Seven lookups with no qualifier and no parameters, each resolving the type Kotlin infers
        // from the matching constructor parameter, so their order follows the constructor's; p2 is
        // unused.
        25 -> StartSupportVisitUseCaseImpl(
            (p1 as Scope).get(null, null),
            p1.get(null, null),
            p1.get(null, null),
            p1.get(null, null),
            p1.get(null, null),
            p1.get(null, null),
            p1.get(null, null),
        )

        26 -> ResiActionListViewModel(
            (p1 as Scope).get(null, null),
            p1.get(null, null),
            p1.get(null, null),
        )

        // Runtime values come by position: the caller must pass a SummarySection at index 0 and a
        // String at index 1, while the last two constructor arguments come from the scope.
        27 -> CustomerSummaryEditViewModel(
            (p2 as ParametersHolder).elementAt<SummarySection>(0, SummarySection::class),
            p2.elementAt<String>(1, String::class),
            (p1 as Scope).get(null, null),
            p1.get(null, null),
        )

        28 -> GetPendingUploadTaskIdsUseCase(
            (p1 as Scope).get(null, null),
            p1.get(null, null),
        )

        else -> {
            // Any index not matched above, including negative ones or values past 28, falls
            // through to this branch, so an unexpected index builds this use case instead of
            // failing.
            RequestMfaAuthenticatorQrCodeUseCase(
                (p1 as Scope).get(null, null),
            )
        }
    }
}
