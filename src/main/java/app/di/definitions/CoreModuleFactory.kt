/*
 * Builds the Koin module that wires core repositories, data sources, logging, Firebase Analytics
 * and task-screen helpers into one shared object graph. Each definition is a factory lambda that
 * Koin runs on demand, filling constructor arguments from other definitions, including ones in
 * dataModule. Most entries are singletons, so state held inside them is shared by every consumer.
 * The task-state mapper depends on the editability use case, so both must be resolvable together.
 * PhotoCompletionViewModel is the one per-owner entry, and it takes a controller that the caller
 * supplies.
 */
package app.di.definitions

import com.draremex.passforcare.data.datasources.CrashlyticsLogger
import com.draremex.passforcare.data.datasources.DataSourceDocumentFileManager
import com.draremex.passforcare.data.datasources.SharedPreferencesKeyValueStore
import com.draremex.passforcare.data.datasources.TagInDatabaseSource
import com.draremex.passforcare.data.datasources.logging.LoggingBugfender
import com.draremex.passforcare.data.repositories.RepositoryCipher
import com.draremex.passforcare.data.repositories.RepositoryCustomer
import com.draremex.passforcare.data.repositories.RepositoryTagIn
import com.draremex.passforcare.domain.usecases.task.IsTaskEditableUseCase
import com.draremex.passforcare.domain.usecases.visit.SettingsRepositoryProvider
import com.draremex.passsystem.ui.screens.task.MapperMfaToGeneralTaskState
import com.draremex.passsystem.ui.screens.task.TaskCompletionChecks
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.google.firebase.analytics.FirebaseAnalytics
import app.information.PhotoCompletionViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each single is built once, on its first request, and then reused. A bare get() is matched by
 * type against definitions in any loaded module, so the arguments have to follow the constructor's
 * parameter order exactly.
 */
val coreModule = module {

    single<RepositoryCipher> {
        RepositoryCipher(
            get(),
        )
    }

    single<LoggingBugfender> {
        LoggingBugfender(androidContext())
    }

    single<RepositoryCustomer> {
        // There are sixteen positional dependencies here. Adding or reordering a constructor
        // parameter needs the same change in this list, or resolution picks the wrong type or
        // fails at runtime.
        RepositoryCustomer(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    single<RepositoryTagIn> {
        RepositoryTagIn(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    single<TagInDatabaseSource> {
        TagInDatabaseSource(get())
    }

    single<SharedPreferencesKeyValueStore> {
        // The named qualifier makes Koin return the definition registered under
        // "encrypted_shared_prefs" rather than an unqualified one of the same type. If that name
        // is not registered, resolution fails when this store is first requested.
        SharedPreferencesKeyValueStore(get(named("encrypted_shared_prefs")))
    }

    single<CrashlyticsLogger> {
        CrashlyticsLogger(
            get(),
            get(),
        )
    }

    single<DataSourceDocumentFileManager> {
        DataSourceDocumentFileManager(
            get(),
        )
    }

    // --- Firebase Provider ---
    single {
        // Because no type is given, the single is registered under the return type of getInstance,
        // and consumers ask for FirebaseAnalytics directly.
        FirebaseAnalytics.getInstance(androidContext())
    }

    single<SettingsRepositoryProvider> {
        SettingsRepositoryProvider(
            get(),
        )
    }

    // Register the IsTaskEditableUseCase
    single<IsTaskEditableUseCase> {
        IsTaskEditableUseCase(
            get(),
            get(),
            get(),
            get(),
        )
    }
    // Register the PhotoCompletionViewModel
    viewModel<PhotoCompletionViewModel> { (controller: TaskCompletionStateController) ->
        PhotoCompletionViewModel(controller)
    }
    // Register the MapperMfaToGeneralTaskState
    single<MapperMfaToGeneralTaskState> {
        // TaskCompletionChecks is constructed inline rather than resolved from the container, so
        // this mapper holds its own instance. The Android context is passed explicitly as the
        // first argument.
        MapperMfaToGeneralTaskState(
            androidContext(),
            get(),  // Automatically resolve IsTaskEditableUseCase
            get(),
            get(),
            get(),
            get(),
            TaskCompletionChecks(),
            get(),
            get(),
        )
    }

}
