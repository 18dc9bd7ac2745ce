/*
 * Acts as one function object of type (Any?) -> Any? whose behaviour is fixed at construction by
 * dispatchIndex. Two branches take a Koin Module and register use cases, repositories and view
 * models into it. The other branches format strings, map results and exceptions, build navigation
 * transitions, configure a navigation argument or set Compose semantics. Each branch casts p1
 * without checking it first, so the caller must pass exactly the type that branch expects or get a
 * ClassCastException. No state is kept between invocations; dispatchIndex is the only field.
 */
package com.draremex.passforcare.data

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import com.draremex.passforcare.data.datasources.DataSourceDatabaseRequestQueue
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.SessionListener
import com.draremex.passforcare.data.repositories.RepositoryCustomer
import com.draremex.passforcare.data.sync.UpdateVisitInProgressBasedOnLatestTaskStatuses
import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.usecases.account.GetAccountDetailsUseCase
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseGetAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseSetUpAccount
import com.draremex.passforcare.domain.usecases.analytics.DeviceLoggingUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsPreferenceRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passforcare.domain.usecases.bookings.BookingListGrouper
import com.draremex.passforcare.domain.usecases.bookings.GetBookingsUseCase
import com.draremex.passforcare.domain.usecases.bookings.RepeatingPartialBookingSyncUseCase
import com.draremex.passforcare.domain.usecases.careworker.RepeatingCareworkersSync
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationsAsReadUseCase
import com.draremex.passforcare.domain.usecases.customer.FilteredCustomerListUseCase
import com.draremex.passforcare.domain.usecases.customer.RepeatingCustomerSyncUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.ShowQRScannerDebugUseCase
import com.draremex.passforcare.domain.usecases.document.MigrateDocumentFilesToNewEncryptionUseCase
import com.draremex.passforcare.domain.usecases.image.UploadCustomerImageUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomLogoutWithoutLogging
import com.draremex.passforcare.domain.usecases.intercom.IntercomOpenHelpCenterUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.nfc.VerifyNFCMatchUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationSetPin
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passforcare.domain.usecases.weltaLia.LoadWeltaLiaInfoUseCase
import com.draremex.passforcare.domain.usecases.task.NeedMedicationTaskWarningUseCase
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUseCase
import com.draremex.passforcare.domain.usecases.task.resi.ActionListSortingAndFilteringUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetDoneTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetPendingUploadTaskIdsUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetTasksByCustomerUseCase
import com.draremex.passforcare.domain.usecases.task.resi.TaskScheduleListComparator
import com.draremex.passforcare.domain.usecases.visit.GetStartingVisitDetailsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetSupportVisitTagInUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTasksForVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.SettingsRepositoryProvider
import com.draremex.passforcare.domain.usecases.visit.TagInUseCase
import com.draremex.passforcare.domain.usecases.visit.UnscheduledVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitCreator
import com.draremex.passforcare.domain.usecases.visit.VisitListUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolder
import com.draremex.passforcare.domain.usecases.visit.VisitStatusUpdater
import com.draremex.passforcare.domain.usecases.visit.VisitUpdater
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.di.registerStorageDefinitions
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.ui.screens.barcodeScanner.BarCodeScanningViewModel
import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerViewModel
import com.draremex.passsystem.ui.screens.booking.BookingsViewModel
import com.draremex.passsystem.ui.screens.careworker.CareworkerListViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerProfileImageSource
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsViewModel
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.mediaPlayerModule
import com.draremex.passsystem.ui.screens.ppe.PpeViewModel
import com.draremex.passsystem.ui.screens.task.compose.enterTransition
import com.draremex.passsystem.ui.screens.task.compose.exitTransition
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiActionListViewModel
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerActionListViewModel
import com.draremex.passsystem.ui.screens.visit.VisitState
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.utils.BiometricHelper
import coredefinitions.AccountDefinitions
import coredefinitions.AccountSetUpDefinitions
import coredefinitions.BiometricsPreferenceDefinitions
import coredefinitions.BiometricsRepositoryDefinitions
import coredefinitions.BiometricsStateDefinitions
import coredefinitions.HelpCenterDefinitions
import coredefinitions.NetworkDefinitions
import coredefinitions.PinResetDefinitions
import coredefinitions.PinVerifyDefinitions
import coredefinitions.SessionDefinitions
import coredefinitions.SettingsDefinitions
import featuredefinitions.BookingDefinitions
import featuredefinitions.CareworkerListDefinitions
import featuredefinitions.CareworkerSyncDefinitions
import featuredefinitions.CustomerImageDefinitions
import featuredefinitions.CustomerSyncDefinitions
import featuredefinitions.ResiActionDefinitions
import featuredefinitions.ResiCustomerDefinitions
import featuredefinitions.ResiTaskDefinitions
import featuredefinitions.TaskScheduleDefinitions
import featuredefinitions.TaskSyncDefinitions
import app.di.definitions2.VisitDefinitions
import featuredefinitions.VisitStatusDefinitions
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import shared.SharedDefaults
import shared.SharedService

// One class serves several function bodies; dispatchIndex selects which one runs.
@Suppress("UNCHECKED_CAST")
class KoinModuleInitializer(val dispatchIndex: Int) : (Any?) -> Any? {

    /**
     * The customer argument is neither stored nor read; this constructor only pins dispatchIndex
     * to 2, so such an instance always runs the CustomerLite formatting branch.
     */
    constructor(customer: RepositoryCustomer) : this(2)

    /**
     * Branches that only mutate their argument return Unit, and the rest return the value they
     * compute; because the declared type is Any?, callers must cast the result back themselves.
     */
    override fun invoke(p1: Any?): Any? {
        // Any index not matched by 0 to 14, negatives included, falls through to the else branch,
        // which also casts p1 to Module and registers the feature definitions.
        when (dispatchIndex) {
            0 -> {
                // Core use cases: PIN, biometrics, account, intercom, diagnostics
                val module = p1 as Module
                // single makes Koin build one instance on first request and reuse it afterwards;
                // the factory lines below build a new instance on every request. The type argument
                // of each Definition cast is not checked at runtime, so a definition producing
                // another type surfaces only when that dependency is resolved. Each type is
                // registered once in this branch, and Koin resolves lazily, so the order of these
                // lines does not affect resolution.
                module.single(definition = PinDefinitions(10) as Definition<PinAuthenticationIsEnabledUseCase>)
                module.single(definition = PinDefinitions(11) as Definition<UseCasePinAuthenticationSetPin>)
                module.single(definition = PinVerifyDefinitions(13) as Definition<UseCasePinAuthenticationVerifyPin>)
                module.single(definition = PinResetDefinitions(13) as Definition<PinAuthenticationResetUseCase>)
                module.single(definition = BiometricsStateDefinitions(15) as Definition<GetBiometricsState>)
                module.single(definition = BiometricsPreferenceDefinitions(15) as Definition<SetBiometricsPreferenceUseCase>)
                module.single(definition = PinDefinitions(12) as Definition<BiometricsPreferenceRepositoryHolder>)
                module.single(definition = BiometricsRepositoryDefinitions(16) as Definition<BiometricsRepositoryHolder>)
                module.single(definition = AccountSetUpDefinitions(15) as Definition<UseCaseSetUpAccount>)
                module.single(definition = AccountDefinitions(15) as Definition<UseCaseGetAccount>)
                module.single(definition = BiometricsRepositoryDefinitions(14) as Definition<UseCaseClearAccount>)
                module.single(definition = AccountSetUpDefinitions(13) as Definition<UseCaseIntercomLogout>)
                module.single(definition = AccountDefinitions(13) as Definition<UseCaseIntercomLogin>)
                module.single(definition = SessionDefinitions(13) as Definition<SessionListener>)
                module.single(definition = NetworkDefinitions(13) as Definition<NetworkApi>)
                module.single(definition = HelpCenterDefinitions(13) as Definition<IntercomOpenHelpCenterUseCase>)
                module.single(definition = PinVerifyDefinitions(12) as Definition<IntercomLogoutWithoutLogging>)
                module.single(definition = PinResetDefinitions(12) as Definition<UploadCustomerImageUseCase>)
                // A factory, so each injection point receives its own SendDiagnosticsUseCase
                // instead of sharing one.
                module.factory(definition = BiometricsStateDefinitions(14) as Definition<SendDiagnosticsUseCase>)
                module.single(definition = BiometricsPreferenceDefinitions(14) as Definition<ShowQRScannerDebugUseCase>)
                module.single(definition = BiometricsRepositoryDefinitions(15) as Definition<DeviceLoggingUseCase>)
                module.single(definition = AccountSetUpDefinitions(14) as Definition<VerifyNFCMatchUseCase>)
                // A factory, so every lookup constructs a new migration use case, unlike the
                // single entries around it.
                module.factory(definition = AccountDefinitions(14) as Definition<MigrateDocumentFilesToNewEncryptionUseCase>)
                module.single(definition = SessionDefinitions(14) as Definition<MarkCommunicationsAsReadUseCase>)
                // Also a factory, so each caller gets a fresh GetAccountDetailsUseCase rather than
                // a cached one.
                module.factory(definition = NetworkDefinitions(14) as Definition<GetAccountDetailsUseCase>)
                // Registered as single, so every consumer that asks for SettingsRepositoryProvider
                // shares one instance.
                module.single(definition = SettingsDefinitions(12) as Definition<SettingsRepositoryProvider>)
                // Registration changes the module in place; the Unit result carries no information
                // for the caller.
                return Unit
            }

            1 -> {
                // Any Pair is accepted whatever its element types; a null element is rendered as
                // the text null by the string template. Example: Pair("id", 7) yields "id = 7".
                val pair = p1 as Pair<*, *>
                return "${pair.first} = ${pair.second}"
            }

            2 -> {
                val customer = p1 as CustomerLite
                // orEmpty turns a null firstname or surname into an empty string before
                // formatting, while bid is passed unchanged. Each result begins with a newline and
                // a dash, so joining results for several customers produces a dashed list with one
                // customer per line.
                return "\n- " + RepositoryCustomer.formatPair(customer.firstname.orEmpty(), customer.surname.orEmpty(), customer.bid)
            }

            // p1 must be an Exception, not merely a Throwable, or the cast fails before
            // Result.fromException runs.
            3 -> return Result.fromException(p1 as Exception)
            // The argument is cast to the project's Result type, not kotlin.Result, and handed to
            // GetTask.mapResult, whose return value goes straight back to the caller.
            4 -> return GetTask.mapResult(p1 as Result)
            // Returns whatever BaseActivity.prepareIntent yields for the given Intent.
            5 -> return BaseActivity.prepareIntent(p1 as Intent)
            // Gives the navigation enter transition for the AnimatedContentTransitionScope passed
            // in.
            6 -> return enterTransition(p1 as AnimatedContentTransitionScope<NavBackStackEntry>)
            // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3; a non-Int
            // argument fails the cast.
            7 -> return (p1 as Int) / 2
            8 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Accessibility services announce this fixed text in place of the node's own
                // content, and the trailing role word is part of what is spoken.
                receiver.contentDescription = "Was this completed?, text"
                return Unit
            }

            // Calls the same enterTransition as index 6, so the two indices produce the same
            // animation.
            9 -> return enterTransition(p1 as AnimatedContentTransitionScope<NavBackStackEntry>)
            10 -> {
                val builder = p1 as NavArgumentBuilder
                // Declares a non-null boolean navigation argument with default false, so a route
                // that omits it still resolves, with the value false.
                builder.type = NavType.BoolType
                builder.nullable = false
                builder.defaultValue = false
                return Unit
            }

            11 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Like index 8, this replaces the node's spoken description with a fixed label
                // ending in its role word.
                receiver.contentDescription = "Confirm, button"
                return Unit
            }

            12 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Only sets the disabled semantics property for accessibility; it does not by
                // itself block clicks on the node.
                receiver.disabled()
                return Unit
            }

            // Exit counterpart of the enter transitions at indices 6 and 9, using the same scope
            // type.
            13 -> return exitTransition(p1 as AnimatedContentTransitionScope<NavBackStackEntry>)
            // Returns what registerStorageDefinitions returns instead of Unit, unlike the other
            // two branches that take a Module.
            14 -> return registerStorageDefinitions(p1 as Module)
            else -> {
                // Feature definitions: visits, tasks, bookings, customers and their view models
                val module = p1 as Module
                val sharedDefaults = SharedDefaults
                // includes makes every definition of mediaPlayerModule available whenever this
                // module is loaded, so definitions below can depend on media player types.
                module.includes(mediaPlayerModule)
                module.single(definition = CustomerImageDefinitions(19) as Definition<CustomerProfileImageSource>)
                module.single(definition = VisitDefinitions(10) as Definition<UnscheduledVisitUseCase>)
                module.single(definition = VisitDefinitions(11) as Definition<VisitCreator>)
                // One SharedService instance is shared by every component that injects it.
                module.single(definition = VisitDefinitions(12) as Definition<SharedService>)
                // The repeating sync use cases in this branch are singles, so all injectors share
                // the same running instance and any state it holds.
                module.single(definition = TaskSyncDefinitions(25) as Definition<RepeatingPartialTaskSyncUseCase>)
                module.single(definition = VisitStatusDefinitions(26) as Definition<UpdateVisitInProgressBasedOnLatestTaskStatuses>)
                module.single(definition = BookingDefinitions(21) as Definition<RepeatingPartialBookingSyncUseCase>)
                module.single(definition = CustomerImageDefinitions(21) as Definition<BookingListGrouper>)
                module.single(definition = CustomerSyncDefinitions(24) as Definition<RepeatingCustomerSyncUseCase>)
                module.single(definition = CareworkerSyncDefinitions(26) as Definition<RepeatingCareworkersSync>)
                module.single(definition = BookingDefinitions(20) as Definition<NeedMedicationTaskWarningUseCase>)
                // The per-customer task lookups are factories, so each injection point gets a
                // separate instance that shares nothing with the others.
                module.factory(definition = ResiTaskDefinitions(24) as Definition<GetTasksByCustomerUseCase>)
                module.factory(definition = ResiActionDefinitions(28) as Definition<GetDoneTasksForCustomerUseCase>)
                module.factory(definition = ResiCustomerDefinitions(27) as Definition<ActionListSortingAndFilteringUseCase>)
                // The comparator is a factory, so each sorter gets its own instance rather than a
                // shared one.
                module.factory(definition = TaskScheduleDefinitions(25) as Definition<TaskScheduleListComparator>)
                module.factory(definition = TaskSyncDefinitions(26) as Definition<GetPendingUploadTaskIdsUseCase>)
                // Every view model type in this branch is registered with factory, so each get
                // returns a new instance; how long it lives depends on the caller holding it.
                module.factory(definition = VisitStatusDefinitions(27) as Definition<VisitViewModel>)
                module.single(definition = ResiTaskDefinitions(25) as Definition<TagInUseCase>)
                // VisitState is a factory, so each request starts from a freshly built state
                // object instead of shared state.
                module.factory(definition = CareworkerSyncDefinitions(23) as Definition<VisitState>)
                module.single(definition = CareworkerListDefinitions(24) as Definition<GetStartingVisitDetailsUseCase>)
                module.single(definition = ResiActionDefinitions(25) as Definition<GetSupportVisitTagInUseCase>)
                module.single(definition = ResiCustomerDefinitions(24) as Definition<VisitStatusUpdater>)
                module.single(definition = TaskScheduleDefinitions(22) as Definition<VisitUpdater>)
                module.single(definition = TaskSyncDefinitions(23) as Definition<GetTasksForVisitUseCase>)
                module.single(definition = VisitStatusDefinitions(24) as Definition<TaskUseCase>)
                // A single, so there is one request queue that every injector shares.
                module.single(definition = ResiTaskDefinitions(22) as Definition<DataSourceDatabaseRequestQueue>)
                module.single(definition = BookingDefinitions(19) as Definition<FilteredCustomerListUseCase>)
                module.factory(definition = CustomerSyncDefinitions(22) as Definition<BookingsViewModel>)
                module.factory(definition = CareworkerSyncDefinitions(24) as Definition<CustomerListViewModel>)
                module.factory(definition = CareworkerListDefinitions(25) as Definition<CareworkerListViewModel>)
                module.factory(definition = ResiActionDefinitions(26) as Definition<ResiActionListViewModel>)
                module.factory(definition = ResiCustomerDefinitions(25) as Definition<ResiCustomerActionListViewModel>)
                // Bookings, visit list and repository holder lookups are singles, so their
                // instances persist across screens once created.
                module.single(definition = TaskScheduleDefinitions(23) as Definition<GetBookingsUseCase>)
                module.single(definition = TaskSyncDefinitions(24) as Definition<LoadWeltaLiaInfoUseCase>)
                // BiometricHelper is a single, so every consumer works with the same helper
                // instance.
                module.single(definition = VisitStatusDefinitions(25) as Definition<BiometricHelper>)
                module.single(definition = ResiTaskDefinitions(23) as Definition<VisitListUseCase>)
                module.single(definition = CustomerImageDefinitions(20) as Definition<VisitRepositoryHolder>)
                // Both barcode scanner view models are factories, so each scanner screen gets its
                // own instance.
                module.factory(definition = CustomerSyncDefinitions(23) as Definition<BarCodeScanningViewModel>)
                module.factory(definition = CareworkerSyncDefinitions(25) as Definition<BarcodeScannerViewModel>)
                module.factory(definition = CareworkerListDefinitions(26) as Definition<CustomerSummaryViewModel>)
                module.factory(definition = ResiActionDefinitions(27) as Definition<CustomerSummaryEditViewModel>)
                module.factory(definition = ResiCustomerDefinitions(26) as Definition<PpeViewModel>)
                module.factory(definition = TaskScheduleDefinitions(24) as Definition<CustomerDetailsViewModel>)
                // As in branch 0, the module is changed in place and the Unit result carries no
                // information.
                return Unit
            }
        }
    }
}
