/*
 * Serves as a second Koin definition dispatcher: an instance created with a fixed index is passed
 * as a definition lambda and, on each call, builds the object for that index. Indices 0 to 21
 * delegate to top-level factory functions with the same scope and parameters. Indices 22 to 24
 * construct view models or use cases directly from scope lookups and, for the barcode scanner,
 * from caller parameters. Any other index yields a RequestMfaConfirmationUseCase.
 */
package app.di.definitions2

import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.usecases.customer.RepeatingCustomerSyncUseCase
import com.draremex.passforcare.domain.usecases.bookings.BookingListGrouper
import com.draremex.passforcare.domain.usecases.bookings.BookingsUseCaseHolder
import com.draremex.passforcare.domain.usecases.bookings.RepeatingPartialBookingSyncUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase
import com.draremex.passsystem.clean.di.createCareworkerDetailsViewModelLambda
import com.draremex.passsystem.clean.di.createCommunicationsListViewModel
import com.draremex.passsystem.clean.di.createMarChartViewModel
import com.draremex.passsystem.clean.di.createPassforcareUtils
import com.draremex.passsystem.clean.di.createReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.di.createTagViewModelV2
import com.draremex.passsystem.clean.di.createToolbarViewModel
import com.draremex.passsystem.clean.di.createViewModelR
import com.draremex.passsystem.clean.di.getAdHocTaskDetail
import com.draremex.passsystem.clean.di.getCareplanPermissionUseCase
import com.draremex.passsystem.clean.di.getPostWaterlowFormAdHocUseCase
import com.draremex.passsystem.clean.di.getTagFilter
import com.draremex.passsystem.clean.di.provideGetAdHocTasksUseCase
import com.draremex.passsystem.clean.di.provideSaveDocumentImageUseCase
import com.draremex.passsystem.clean.di.provideSendOpenPassConsentInviteUseCase
import com.draremex.passsystem.clean.di.provideUseCaseA
import com.draremex.passsystem.clean.di.provideUseCaseC1
import com.draremex.passsystem.clean.di.provideUseCaseC3
import com.draremex.passsystem.clean.di.provideUseCaseR
import com.draremex.passsystem.clean.di.provideUseCaseU2
import com.draremex.passsystem.clean.di.provideUseCaseV0
import com.draremex.passsystem.clean.di.provideUseCaseV1
import com.draremex.passsystem.clean.domain.di.provideSyncDomainP
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.barcodeScanner.BarCodeScanningViewModel
import com.draremex.passsystem.ui.screens.booking.BookingsViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerProfileImageSource
import com.draremex.passsystem.ui.screens.task.TaskSyncTimerSource
import com.draremex.passsystem.ui.utils.DateFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition whose produced instance is chosen by caseIndex.
class KoinScopeDispatcher(
    private val caseIndex: Int
) : (Scope, ParametersHolder) -> Any {
    /**
     * The suppressions cover the length and branching of the when expression. UNCHECKED_CAST
     * covers the generic positional reads from p2 in the barcode branch.
     */
    @Suppress(
        "MaxLineLength",
        "LongMethod",
        "CyclomaticComplexMethod",
        "UNCHECKED_CAST"
    )
    /**
     * A new object is produced on every call; reuse depends on how Koin registered this
     * definition. The else branch catches every index other than 0..24, including negative values.
     * It builds the MFA confirmation use case from a LoggerRepository and an
     * IdentityMethodRepository resolved from the scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (caseIndex) {
        // Indices 0 to 21 pass scope and parameters straight through to the named factory, which
        // decides what it reads from either.
        0 -> provideSendOpenPassConsentInviteUseCase(p1, p2)
        1 -> provideUseCaseA(p1, p2)
        2 -> getPostWaterlowFormAdHocUseCase(p1, p2)
        3 -> provideUseCaseC1(p1, p2)
        4 -> getCareplanPermissionUseCase(p1, p2)
        5 -> provideUseCaseV0(p1, p2)
        6 -> getAdHocTaskDetail(p1, p2)
        7 -> getTagFilter(p1, p2)
        8 -> provideUseCaseR(p1, p2)
        9 -> provideUseCaseV1(p1, p2)
        10 -> provideSaveDocumentImageUseCase(p1, p2)
        11 -> provideUseCaseU2(p1, p2)
        12 -> provideUseCaseC3(p1, p2)
        13 -> createTagViewModelV2(p1, p2)
        14 -> createViewModelR(p1, p2)
        15 -> createMarChartViewModel(p1, p2)
        16 -> createToolbarViewModel(p1, p2)
        17 -> createCommunicationsListViewModel(p1, p2)
        18 -> createPassforcareUtils(p1, p2)
        19 -> createCareworkerDetailsViewModelLambda(p1, p2)
        20 -> createReadNFCTagFragmentViewModel(p1, p2)
        21 -> provideSyncDomainP(p1, p2)
        // Index 22 uses no caller parameters. All seven dependencies must be resolvable by type
        // from this scope, including the date formatter and the task sync timer source.
        22 -> BookingsViewModel(
            bookingListGrouper = p1.get<BookingListGrouper>(),
            customerProfileImageSource = p1.get<CustomerProfileImageSource>(),
            loggerRepository = p1.get<LoggerRepository>(),
            bookingsUseCaseHolder = p1.get<BookingsUseCaseHolder>(),
            repeatingPartialBookingSyncUseCase = p1.get<RepeatingPartialBookingSyncUseCase>(),
            dateFormatter = p1.get<DateFormatter>(),
            taskSyncTimerSource = p1.get<TaskSyncTimerSource>()
        )

        // Index 23 is the only directly built branch here that reads caller parameters. Parameter
        // 0 becomes taskId and parameter 1 becomes isBarcodeValid, so callers must supply both, in
        // that order, with types matching the constructor. Only the logger comes from the scope.
        23 -> BarCodeScanningViewModel(
            taskId = p2[0],
            isBarcodeValid = p2[1],
            loggerRepository = p1.get<LoggerRepository>()
        )

        // Index 24 builds the repeating customer sync use case entirely from five scope-resolved
        // dependencies and ignores p2.
        24 -> RepeatingCustomerSyncUseCase(
            localUserRepository = p1.get<LocalUserRepositoryInterface>(),
            customerRepository = p1.get<CustomerRepository>(),
            syncStatusStore = p1.get<SyncStatusStore>(),
            sessionStateManager = p1.get<SessionStateManager>(),
            syncItemRepository = p1.get<SyncItemRepository>()
        )

        else -> RequestMfaConfirmationUseCase(
            loggerRepository = p1.get<LoggerRepository>(),
            identityMethodRepository = p1.get<IdentityMethodRepository>()
        )
    }
}
