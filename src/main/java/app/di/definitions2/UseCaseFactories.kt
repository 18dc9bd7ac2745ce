/*
 * Builds one of 28 objects, chosen by a fixed integer id, from a Koin Scope and a ParametersHolder
 * that arrive as untyped arguments. Ids 0 to 22 pass both arguments on to top-level provider
 * functions. Id 23 returns a VisitStateHolder shared per key from a KeyedInstanceCache. Ids 24 to
 * 26 construct objects directly from scope lookups, and any other id builds a
 * VerifyMfaWithCodeUseCase. The id is fixed when the instance is created, so each instance stands
 * for one definition and every invoke of it takes the same branch.
 */
package app.di.definitions2

import cache.KeyedInstanceCache
import com.draremex.passforcare.data.datasources.CustomerDataSource
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.usecases.careworker.RepeatingCareworkersSync
import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkersUseCase
import com.draremex.passforcare.domain.usecases.customer.FilteredCustomerListUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.customer.RepeatingCustomerSyncUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaWithCodeUseCase
import com.draremex.passsystem.clean.di.createSharedCompletionViewModel
import com.draremex.passsystem.clean.di.createDocumentsListViewModel
import com.draremex.passsystem.clean.di.createBradenScaleViewModel
import com.draremex.passsystem.clean.di.provideTaskDetailCareRecordsViewModel
import com.draremex.passsystem.clean.di.createAddEditCommunicationViewModel
import com.draremex.passsystem.clean.di.createBitmapConverter
import com.draremex.passsystem.clean.di.createAccountViewModelLambda
import com.draremex.passsystem.clean.di.getCareWorkersRoles
import com.draremex.passsystem.clean.di.getCustomer
import com.draremex.passsystem.clean.di.getCreatableDocumentTemplates
import com.draremex.passsystem.clean.di.provideUpdateUnscheduledVisitNotes
import com.draremex.passsystem.clean.di.getPostWaterlowFormUseCase
import com.draremex.passsystem.clean.di.getWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.di.getWebviewOptionsMapper
import com.draremex.passsystem.clean.di.provideGetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.di.getAdHocCustomerTasks
import com.draremex.passsystem.clean.di.provideSharedUseCase
import com.draremex.passsystem.clean.di.getVisitTaskForBookingIdUseCase
import com.draremex.passsystem.clean.di.provideCommonUseCase
import com.draremex.passsystem.clean.di.getStartMarChartUseCase
import com.draremex.passsystem.clean.di.getAndroidPermissionRequestUseCase
import com.draremex.passsystem.clean.di.getVisitUseCase
import com.draremex.passsystem.clean.domain.di.provideSyncDomainEntry
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel
import com.draremex.passsystem.ui.screens.visit.VisitStateHolder
import functions.ComposableFunction2
import keys.CacheKeys
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The id is a val read on every invoke, so reusing an instance always takes the same branch.
 * Covering several definitions needs several instances with distinct ids.
 */
class UseCaseFactories(val id: Int) : ComposableFunction2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These casts run before any branch. A null or non-Scope first argument, or a
        // non-ParametersHolder second argument, makes invoke throw.
        val scope = p1 as Scope
        val holder = p2 as ParametersHolder
        // Ids outside 0 to 26, negatives included, fall through to the else branch. That branch
        // builds a VerifyMfaWithCodeUseCase from the logger and identity method repositories and
        // reads nothing from the holder.
        return when (id) {
            0 -> getCareWorkersRoles(scope, holder)
            1 -> getCustomer(scope, holder)
            2 -> getCreatableDocumentTemplates(scope, holder)
            3 -> provideUpdateUnscheduledVisitNotes(scope, holder)
            4 -> getPostWaterlowFormUseCase(scope, holder)
            5 -> getWritableObservationTemplateUseCase(scope, holder)
            6 -> getWebviewOptionsMapper(scope, holder)
            7 -> provideGetDocumentSignatureTrackerUseCase(scope, holder)
            8 -> getAdHocCustomerTasks(scope, holder)
            9 -> provideSharedUseCase(scope, holder)
            10 -> getVisitTaskForBookingIdUseCase(scope, holder)
            11 -> provideCommonUseCase(scope, holder)
            12 -> getStartMarChartUseCase(scope, holder)
            13 -> getAndroidPermissionRequestUseCase(scope, holder)
            14 -> getVisitUseCase(scope, holder)
            15 -> createSharedCompletionViewModel(scope, holder)
            16 -> createDocumentsListViewModel(scope, holder)
            17 -> createBradenScaleViewModel(scope, holder)
            18 -> provideTaskDetailCareRecordsViewModel(scope, holder)
            19 -> createAddEditCommunicationViewModel(scope, holder)
            20 -> createBitmapConverter(scope, holder)
            21 -> createAccountViewModelLambda(scope, holder)
            22 -> provideSyncDomainEntry(scope, holder)
            23 -> {
                // Case 23 reads three String parameters at positions 0, 1 and 2, so the caller
                // must supply all three; a shorter parameter list fails here before the cache is
                // touched.
                val first = holder.get<String>(0)
                val second = holder.get<String>(1)
                val third = holder.get<String>(2)
                val cache = scope.get<KeyedInstanceCache>()
                // The cache is indexed by whatever CacheKeys.build derives from the three strings.
                // Two calls share an instance exactly when they produce equal keys.
                val key = CacheKeys.build(first, second, third)
                // Double-checked lookup so each key gets a single shared instance
                var instance = cache.instances[key]
                // The unlocked read lets the common case, where an entry already exists, return
                // without taking the lock.
                if (instance == null) {
                    synchronized(cache.lock) {
                        // This second read under the lock is required because another thread may
                        // have stored an instance between the unlocked check and acquiring the
                        // lock. Skipping it would call the factory twice for one key and replace
                        // the first instance.
                        instance = cache.instances[key]
                        if (instance == null) {
                            // The factory receives the key itself, so it can build a holder
                            // specific to that key. The result is stored before the lock is
                            // released, so later readers find it.
                            instance = cache.factory.invoke(key)
                            cache.instances[key] = instance
                        }
                    }
                }
                // If the cached or newly built value is not a VisitStateHolder, this cast throws.
                instance as VisitStateHolder
            }

            // CustomerRepository is resolved twice: once wrapped in a FilteredCustomerListUseCase
            // that is created anew on every invoke, and once passed directly as
            // customerRepository.
            24 -> CustomerListViewModel(
                FilteredCustomerListUseCase(scope.get<CustomerRepository>()),
                loggerRepository = scope.get<LoggerRepository>(),
                localUserRepository = scope.get<LocalUserRepositoryInterface>(),
                syncItemRepository = scope.get<SyncItemRepository>(),
                customerDataSource = scope.get<CustomerDataSource>(),
                customerRepository = scope.get<CustomerRepository>(),
                getUnReadCommunicationsUseCase = scope.get<GetUnReadCommunicationsUseCase>(),
                repeatingCustomerSyncUseCase = scope.get<RepeatingCustomerSyncUseCase>()
            )

            // Cases 24 to 26 read nothing from the holder; this one needs only the logger from the
            // scope.
            25 -> BarcodeScannerViewModel(scope.get<LoggerRepository>())

            // A new RepeatingCareworkersSync is built on each invoke from four scope lookups.
            // Whether those dependencies are shared depends on how the scope defines them.
            26 -> RepeatingCareworkersSync(
                scope.get<SyncCareWorkersUseCase>(),
                scope.get<CareworkerRepository>(),
                scope.get<SyncStatusStore>(),
                scope.get<SessionStateManager>()
            )

            else -> VerifyMfaWithCodeUseCase(
                scope.get<LoggerRepository>(),
                scope.get<IdentityMethodRepository>()
            )
        }
    }
}
