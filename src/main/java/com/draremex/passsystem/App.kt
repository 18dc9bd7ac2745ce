/*
 * Sets up the application process, unless it runs in a process whose name ends in ":phoenix". In
 * every other process, onCreate starts Koin with the app's and PassForCare's modules and deletes
 * two local database files. It then builds WorkManager with a delegating worker factory and maps
 * each queued work type string to a request handler taken from a repository. After that it starts
 * Intercom, cloud logging, activity callbacks, a larger SQLite cursor window and Pendo. The lazily
 * resolved services and the static logger all read from Koin, so none may be touched before
 * startKoin has run. A process-wide lifecycle observer registers a network callback on each resume
 * and removes it on pause, and task-update broadcasts come from both that callback and a delayed
 * post.
 */
package com.draremex.passsystem

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.database.CursorWindow
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import com.draremex.passforcare.data.dataModule
import com.draremex.passforcare.data.dataSourceModule
import com.draremex.passforcare.data.workModule
import com.draremex.passforcare.data.Singletons
import com.draremex.passforcare.data.repositoryModule as passforcareRepositoryModule
import com.draremex.passforcare.data.useCaseModule as passforcareUseCaseModule
import com.draremex.passforcare.data.datasources.workManager.RequestWorkerFactory
import com.draremex.passforcare.data.repositories.RepositoryCarePlan
import com.draremex.passforcare.data.repositories.RepositoryCommunication
import com.draremex.passforcare.data.repositories.RepositoryCustomer
import com.draremex.passforcare.data.repositories.RepositoryDocuments
import com.draremex.passforcare.data.repositories.RepositoryImage
import com.draremex.passforcare.data.repositories.RepositoryJournal
import com.draremex.passforcare.data.repositories.RepositoryMedicalHistory
import com.draremex.passforcare.data.repositories.RepositoryNfcTag
import com.draremex.passforcare.data.repositories.RepositoryOpenPassConsentInvite
import com.draremex.passforcare.data.repositories.RepositoryPpeStock
import com.draremex.passforcare.data.repositories.RepositorySummary
import com.draremex.passforcare.data.repositories.RepositoryTask
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passforcare.domain.repositories.ConsentInviteRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.ImageRepository
import com.draremex.passforcare.domain.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.MedicalHistoryRepository
import com.draremex.passforcare.domain.repositories.NfcTagRepository
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.repositories.SummaryRepository
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.data.component.logging.CloudLoggingService
import com.draremex.passsystem.clean.data.di.syncDataModule
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.di.appUserModule
import com.draremex.passsystem.clean.di.applicationModule
import com.draremex.passsystem.clean.di.networkModule
import com.draremex.passsystem.clean.di.repositoryModule
import com.draremex.passsystem.clean.di.runtimeModule
import com.draremex.passsystem.clean.di.storageModule
import com.draremex.passsystem.clean.di.useCaseModule
import com.draremex.passsystem.clean.di.viewModelModule
import com.draremex.passsystem.clean.duplicates.ui.di.syncUiModule
import com.draremex.passsystem.clean.presentation.base.customisedTermsModule
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateBroadcaster
import com.draremex.passsystem.shared.application.AppActivityLifecycleHandler
import com.draremex.passsystem.shared.application.KoinContext
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.mediaplayer.mediaPlayerModule
import com.draremex.passsystem.ui.screens.task.taskJourneyModule
import com.draremex.passsystem.ui.screens.task.taskStateControllerModule
import com.draremex.passsystem.ui.utils.RelativeDateFormatter
import app.intercom.IntercomService
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import sdk.pendo.io.Pendo

@OptIn(KoinInternalApi::class)
open class App : Application(), KoinComponent {

    /**
     * Resolved from the Koin scope on first read only, so it must not be read before startKoin in
     * onCreate; its first use there comes after Koin has started.
     */
    private val cloudLogging by lazy {
        getKoinScope().get<CloudLoggingService>()
    }
    internal val networkEnvironment by lazy {
        getKoinScope().get<NetworkEnvironment>()
    }

    /**
     * Also resolved on first read; that happens in onCreate's guarded Intercom block, after Koin
     * has started.
     */
    private val intercom by lazy {
        getKoinScope().get<IntercomService>()
    }
    private val gson by lazy {
        getKoinScope().get<com.google.gson.Gson>()
    }

    /**
     * Removes a database file by name from the app's database directory. If the file does not
     * exist, nothing happens and nothing is logged. A false result from delete() and any thrown
     * exception are both only logged, so a failed delete never stops startup.
     */
    fun deleteDatabaseFile(dbName: String) {
        getDatabasePath(dbName)?.takeIf { it.exists() }?.let { dbFile ->
            try {
                if (dbFile.delete()) {
                    AppLogger.i("App", "$dbName deleted")
                } else {
                    AppLogger.e("App", "Failed to delete $dbName")
                }
            } catch (e: Exception) {
                AppLogger.e("App", "Failed to delete $dbName: ${e.message}")
            }
        }
    }

    /**
     * MultiDex.install has to run here, the earliest hook, before classes from secondary dex files
     * are loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this);
    }

    override fun onCreate() {
        // Skip setup in the ProcessPhoenix restart process
        if (isRestartProcess()) return
        // Returning before this call means the restart process starts neither Koin, WorkManager
        // nor any SDK below.
        super.onCreate()

        RelativeDateFormatter.resources = resources
        TaskUpdateBroadcaster.init(this)
        // The started Koin application is kept in KoinContext. startKoin also sets the global
        // context that getKoinScope, KoinJavaComponent.inject and the lazy fields read from.
        KoinContext.koinApp = startKoin {
            androidContext(this@App)
            // isRelease picks the network logging; enableFirebase adds Firebase to the analytics sources (its performance
            // trace runs the first sync); the receivers listen for actions under this prefix.
            properties(mapOf("isRelease" to false, "enableFirebase" to true, "broadcastPrefix" to "com.draremex.passforcare"))
            modules(
                applicationModule,
                networkModule,
                repositoryModule,
                storageModule,
                runtimeModule,
                appUserModule,
                useCaseModule,
                viewModelModule,
                syncDataModule,
                syncUiModule,
                customisedTermsModule,
                mediaPlayerModule,
                taskStateControllerModule,
                taskJourneyModule,
                // The PassForCare data sources, network, work queue, repositories and use cases
                dataModule,
                dataSourceModule,
                workModule,
                passforcareRepositoryModule,
                passforcareUseCaseModule,
            )
        }

        // The observer's SyncStatusStore is injected lazily and first read on ON_RESUME, which is
        // why Koin is started before this observer is added.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppLifecycleObserver(applicationContext)
        )

        //Delete DB
        deleteDatabaseFile("PASS_SYSTEM_DB")
        deleteDatabaseFile("cpm")

        // Only ERROR-level WorkManager logs are kept. DelegatingWorkerFactory asks each added
        // factory in turn, and if RequestWorkerFactory returns null for a worker class,
        // WorkManager falls back to its default reflection-based creation.
        val workManagerConfiguration = Configuration.Builder()
            .setMinimumLoggingLevel(Log.ERROR)
            .setWorkerFactory(
                DelegatingWorkerFactory().apply {
                    addFactory(Singletons.koin.get<RequestWorkerFactory>())
                }
            )
            .build()
        // WorkManager is initialised by hand here so that the custom worker factory above is the
        // one in use.
        WorkManager.initialize(this, workManagerConfiguration)

        // Each registration below links a work type string to the object that runs it. Work
        // enqueued under a string with no handler here is left to whatever RequestWorkerFactory
        // does for unknown keys. Every cast to a concrete repository class throws
        // ClassCastException if Koin binds a different implementation, which would stop onCreate.
        val koin = Singletons.koin
        val requestWorkerFactory = koin.get<RequestWorkerFactory>()
        // The handler is read through `.value` on a repository property; the task, image, customer
        // and other handlers below are obtained the same way.
        requestWorkerFactory.registerCallHandler(
            "OwnerImageUploadWorkType",
            (koin.get<ImageRepository>() as RepositoryImage).ownerImageUploadRequestCallHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "ImageUploadWorkType",
            (koin.get<ImageRepository>() as RepositoryImage).imageUploadRequestCallHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "FinishVisitWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).finishVisitHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "FinishNonLeadVisitWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).finishNonLeadVisitHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "CancelVisitWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).cancelVisitHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "StartVisitWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).startVisitHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "StartNonLeadVisitWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).startNonLeadVisitHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "CompleteResidentialTaskWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).completeResidentialTaskHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "FinishAdHocTaskWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).finishAdHocTaskHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "CreateCommunicationWorkType",
            (koin.get<CommunicationRepository>() as RepositoryCommunication).createCommunicationHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "UploadDocumentWorkType",
            (koin.get<DocumentRepository>() as RepositoryDocuments).uploadDocumentHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "UpdateTaskNotesWorkType",
            (koin.get<TaskRepository>() as RepositoryTask).updateTaskNotesHandler.value
        )

        // The repository object itself is passed as the handler here, as it is for the care plan
        // and summary entries below, so these classes must implement the handler type that
        // registerCallHandler expects.
        requestWorkerFactory.registerCallHandler(
            "AssignNfcTagWorkType",
            koin.get<NfcTagRepository>() as RepositoryNfcTag
        )
        requestWorkerFactory.registerCallHandler(
            "CarePlanUpdateWorkType",
            koin.get<CarePlanRepository>() as RepositoryCarePlan
        )
        requestWorkerFactory.registerCallHandler(
            "OpenPassConsentWorkType",
            (koin.get<ConsentInviteRepository>() as RepositoryOpenPassConsentInvite).openPassConsentHandler.value
        )

        requestWorkerFactory.registerCallHandler(
            "PostCustomerWorkType",
            (koin.get<CustomerRepository>() as RepositoryCustomer).postCustomerHandler.value
        )

        requestWorkerFactory.registerCallHandler(
            "PostMedicalHistoryWorkType",
            (koin.get<MedicalHistoryRepository>() as RepositoryMedicalHistory).postMedicalHistoryHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "UpdateMedicalHistoryWorkType",
            (koin.get<MedicalHistoryRepository>() as RepositoryMedicalHistory).updateMedicalHistoryHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "PostSummaryWorkType",
            koin.get<SummaryRepository>() as RepositorySummary
        )

        requestWorkerFactory.registerCallHandler(
            "PostUserPpeStockWorkType",
            (koin.get<PpeStockRepository>() as RepositoryPpeStock).postUserPpeStockHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "PostOfficePpeStockWorkType",
            (koin.get<PpeStockRepository>() as RepositoryPpeStock).postOfficePpeStockHandler.value
        )
        requestWorkerFactory.registerCallHandler(
            "PostJournalEntryWorkType",
            (koin.get<JournalRepository>() as RepositoryJournal).postJournalEntryHandler.value
        )

        // Initialize Intercom
        try {
            // A failure in Intercom is caught and logged, so startup carries on without it.
            this.intercom.initialize()
            getLogger().i("App", "Intercom initialised")
        } catch (e: Exception) {
            getLogger().e("App", "Intercom not initialised", e)
        }

        // This is the first read of cloudLogging, which resolves it from Koin.
        cloudLogging.logTimeAndDevice(this)

        // Registered once per process, so every activity created afterwards reports through this
        // handler.
        registerActivityLifecycleCallbacks(AppActivityLifecycleHandler())
        // Enlarge the SQLite cursor window through reflection
        try {
            // Reads the private static field that holds the cursor window size. If the field is
            // missing or access is refused, the exception is caught and only logged.
            val windowSizeField =
                CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            windowSizeField.isAccessible = true
            val detectedWindowSize =
                "Detected cursor window size: ${windowSizeField.get(null)}"
            // 5 * 1024 * 1024 = 5,242,880 bytes. The value read back afterwards is logged next to
            // the old one in a single message, so the log shows whether the write took effect.
            windowSizeField.set(null, 5 * 1024 * 1024) //the 5MB is the new size
            val amendedWindowSize =
                "\nAmended cursor window size: ${windowSizeField.get(null)} | attempted 5mb"
            getLogger().i(
                "updateSqlCursor",
                (StringBuilder(detectedWindowSize).append(amendedWindowSize).toString())
            )
        } catch (e: Exception) {
            getLogger().e("updateSqlCursor", "Unable to update SqlCursor window size", e)
        }

        // Pendo
        try {
            val pendoKey =
                "PENDO_APP_KEY_PLACEHOLDER"
            val b = Pendo.PendoOptions.Builder()
            // setJetpackComposeBeta(true) turns on Pendo's Compose support. Any exception from
            // setup is only logged.
            Pendo.setup(
                this,
                pendoKey,
                b.setJetpackComposeBeta(true).build(),
                null
            )
        } catch (e: Exception) {
            getLogger().e("Pendo", e)
        }
    }

    /**
     * Logs available and total memory in bytes from ActivityManager. Each of the two values is
     * read with its own MemoryInfo, fetched one after the other.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        AppLogger.appFlow(
            "Android events",
            "Device memory is low, available memory: ${(getSystemService(ACTIVITY_SERVICE) as ActivityManager).run {
                val minfo = ActivityManager.MemoryInfo()
        getMemoryInfo(minfo)
                minfo.availMem
            }}, total memory:${(getSystemService(ACTIVITY_SERVICE) as ActivityManager).run {
                val minfo = ActivityManager.MemoryInfo()
        getMemoryInfo(minfo)
                minfo.totalMem
            }}")
    }
    companion object {

        /**
         * Runs once when the App class is loaded, before any activity inflates resources, so
         * vector drawables can then be loaded from resources on older platform versions.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * A lazy Koin lookup from the global context. getLogger therefore fails if it is called
         * before startKoin has run, for example from the companion init block.
         */
        private val loggerInstance by KoinJavaComponent.inject<Logger>(Logger::class.java)
        fun getLogger():Logger{
            return loggerInstance
        }

        /**
         * Once registered, onAvailable is called for each network that gains internet capability,
         * and right away for one that is already connected. Each call broadcasts a task update
         * with true.
         */
        private class NetworkAvailabilityCallback(val lifecycleObserver: AppLifecycleObserver) : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                TaskUpdateBroadcaster.broadcastTaskUpdate(true)
            }
        }

        /**
         * Follows the whole process rather than single activities. ProcessLifecycleOwner sends
         * ON_RESUME when the first activity resumes and ON_PAUSE a short while after the last one
         * pauses.
         */
        class AppLifecycleObserver(val context: Context) : LifecycleEventObserver{

            /**
             * Injected lazily, so the first ON_RESUME is the point where it is resolved from Koin.
             */
            internal val trustedTime by KoinJavaComponent.inject<SyncStatusStore>(SyncStatusStore::class.java)

            /**
             * Both fields are set only on ON_RESUME. An ON_PAUSE before any resume throws
             * UninitializedPropertyAccessException, which the catch in that branch logs.
             */
            private lateinit var connectivityManager: ConnectivityManager
            private lateinit var networkCallback: NetworkAvailabilityCallback

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        Log.d("AppLifecycle", "Resume")
                        if(!trustedTime.isSyncDue()){
                            getLogger().d("TrustedTime", "Attempting TrueTime sync")
                            trustedTime.resetSync()
                        }

                        try {
                            // Each resume builds a new callback and overwrites the field, so the
                            // next pause unregisters only the callback from the latest resume.
                            connectivityManager =
                                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val networkRequest = NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build()
                            networkCallback = NetworkAvailabilityCallback(this)
                            connectivityManager.registerNetworkCallback(
                                networkRequest,
                                networkCallback
                            )
                        } catch (e: Exception) {
                            getLogger().e("AppLifecycle", e)
                        }
                        // Posted on the main looper whether or not registration succeeded. Two
                        // seconds (2000 ms) after each resume, it broadcasts a task update with
                        // false.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { TaskUpdateBroadcaster.broadcastTaskUpdate(false) },
                            2000
                        )
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        //Always unregister network callbacks onPause
                        Log.d("AppLifecycle", "Pause")
                        try {
                            // Unregisters the callback from the last resume, so no network
                            // broadcasts arrive while the app is in the background.
                            connectivityManager.unregisterNetworkCallback(networkCallback)
                        } catch (e: Exception) {
                            getLogger().e("AppLifecycle", e)
                        }
                    }

                    else -> {}
                }
            }
        }

        /**
         * An extension lambda run on the Application. It finds this process by its pid in the
         * running app processes and checks whether the process name ends with ":phoenix". For a
         * process named "<app>:phoenix" it returns true. It returns false when the list is null,
         * the pid is not found or the name has no such suffix.
         */
        private val isRestartProcess: Application.() -> Boolean = {
            val pid = android.os.Process.myPid()
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            manager.runningAppProcesses
                ?.find { it.pid == pid }
                ?.processName
                ?.endsWith(":phoenix") ?: false
        }
    }
}
