/*
 * Builds the Koin module for data-layer pieces: network queue, HTTP cache, journal and task data
 * sources, logging, Crashlytics and task use cases. Definitions resolve their arguments by type
 * from the combined graph, including coreModule. Bugfender is initialized as a side effect of the
 * first request for BugfenderLogger. TaskCompletionViewModel is created per owner with a
 * controller passed in at the call site.
 */
package app.di.definitions

import app.data.AppVersion
import com.draremex.passforcare.data.datasources.logging.BugfenderLogger
import com.draremex.passforcare.data.datasources.DataSourceNetQueue
import com.draremex.passforcare.data.datasources.TaskDatabaseDataSource
import com.draremex.passforcare.data.datasources.fileManager.ContextPathResolver
import com.draremex.passforcare.data.datasources.logging.ILoggingBugfender
import com.draremex.passforcare.data.repositories.JournalRepository
import com.draremex.passforcare.data.repositories.RepositoryCommunicationsRead
import com.draremex.passforcare.domain.usecases.intercom.IntercomOpenHelpCenterUseCase
import com.draremex.passforcare.domain.usecases.task.GetAttemptsForTaskUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsLastCompletedUseCase
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.information.TaskCompletionViewModel
import java.io.File
import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dataModule = module {
    single<DataSourceNetQueue> {
        DataSourceNetQueue(androidContext(), get())
    }

    single {
        RepositoryCommunicationsRead(get())
    }

    single<Cache> {
        val cacheDir = File(androidContext().cacheDir, "network_cache")
        // 100 * 1024 * 1024 is 104,857,600 bytes. It is computed as an Int, which it fits, and
        // then widened to the Long that Cache expects.
        val cacheSize = (100 * 1024 * 1024).toLong() // 100 MB cache size
        Cache(cacheDir, cacheSize)
    }

    single<JournalRepository> {
        JournalRepository(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    single {
        TaskDatabaseDataSource(get())
    }
    single<AppVersion> { AppVersion() }
    single<BugfenderLogger> {
        val bugfender = get<ILoggingBugfender>()
        val logger = BugfenderLogger(bugfender)
        val bugfenderKey = getProperty<String>("bugfenderKey")
        val isDebug = getProperty<Boolean>("isDebug")
        // Initialization runs only when BugfenderLogger is first resolved, using the bugfenderKey
        // and isDebug Koin properties. Both must be set on the Koin instance before that point.
        bugfender.initialize(bugfenderKey, isDebug)
        logger
    }
    single<ContextPathResolver> { ContextPathResolver(androidContext()) }
    single {
        // This reads the Crashlytics component from the default FirebaseApp, which must already be
        // initialized. A missing component throws here, so the registered type is a non-null
        // FirebaseCrashlytics.
        FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
    }

    single<IntercomOpenHelpCenterUseCase> {
        IntercomOpenHelpCenterUseCase(
            get(),
            get(),
            get(),
        )
    }

    single<GetTaskRecordsLastCompletedUseCase> {
        GetTaskRecordsLastCompletedUseCase(
            get(),
            get(),
            get(),
        )
    }
    // Callers must pass a TaskCompletionStateController as a parameter when requesting this
    // ViewModel, because Koin cannot resolve it from the graph.
    viewModel<TaskCompletionViewModel> { (controller: TaskCompletionStateController) ->
        TaskCompletionViewModel(controller)
    }

    single<GetAttemptsForTaskUseCase> {
        GetAttemptsForTaskUseCase(
            get(),
        )
    }
}
