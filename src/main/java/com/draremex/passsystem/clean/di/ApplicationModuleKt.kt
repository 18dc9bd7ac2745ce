/*
 * Registers the app-wide Koin bindings, where each definition hands its Scope and ParametersHolder
 * to a top-level resolver function in this file. Resolvers pull their dependencies with
 * scope.get(), so those types must be bound in this or another loaded module, and a missing
 * binding fails only when the definition is first resolved. Most entries are single, so one
 * instance is cached per Koin container, while ILocationAwareClient and PermissionServiceInterface
 * are factory and are rebuilt on every request. Some resolvers hand back process-wide instances
 * that exist outside Koin (EventBus.getDefault, FileHelper.getInstance, AppLogger,
 * LastSyncTimeIsExpired) instead of constructing new ones.
 */
@file:JvmName("ApplicationModuleKt")

package com.draremex.passsystem.clean.di

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.instacart.truetime.time.TrueTimeImpl
import android.content.res.Resources
import android.location.Geocoder
import androidx.activity.result.ActivityResultRegistry
import com.draremex.passforcare.data.datasources.DataSourceTempDocument
import com.draremex.passforcare.data.DataMarker
import com.draremex.passsystem.clean.data.component.logging.Analytics
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.data.component.logging.CloudLogging
import com.draremex.passsystem.clean.data.component.logging.CloudLoggingService
import com.draremex.passsystem.clean.data.component.logging.firebase.CrashlyticsImpl
import com.draremex.passsystem.clean.data.component.logging.firebase.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.draremex.passsystem.clean.data.repository.localStorage.db.DmdRepository
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.duplicates.staged.utils.FileHelper
import com.draremex.passsystem.clean.duplicates.staged.utils.FileHelperWrapper
import com.draremex.passsystem.clean.presentation.globalState.FragmentCommunicationBus
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateBroadcaster
import com.draremex.passsystem.clean.utils.AddressToCoordinatesUtil
import com.draremex.passsystem.datasources.AdhocTaskDataSource
import com.draremex.passsystem.datasources.DataSourceTempBooking
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.application.encryption.CryptographyManager
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationService
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationServiceInterface
import com.draremex.passsystem.shared.auth.authenticationService.SyncService
import com.draremex.passsystem.shared.auth.authenticationService.SyncServiceInterface
import com.draremex.passsystem.shared.auth.login.LastSyncTimeIsExpired
import com.draremex.passsystem.shared.location.ILocationAwareClient
import com.draremex.passsystem.shared.location.LocationAwareClient
import com.draremex.passsystem.shared.permissionService.PermissionService
import com.draremex.passsystem.shared.permissionService.PermissionServiceInterface
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

// Application-wide Koin bindings; each definition delegates to a resolver function below.
val applicationModule = module {

    // Only DataMarker is registered here, so a request for TaskUpdateBroadcaster by its own type
    // is not matched by this definition.
    single<DataMarker> {
        resolveTaskUpdateBroadcaster(scope = this, parameters = it)
    }

    single<DataSourceTempBooking> {
        resolveDataSourceTempBooking(scope = this, parameters = it)
    }

    // androidContext() throws if Koin was started without an Android context, so every resolver
    // that calls it depends on that startup step.
    single<Geocoder> {
        resolveGeocoder(scope = this, parameters = it)
    }

    // Caching EventBus.getDefault() adds no new bus; code that calls EventBus.getDefault()
    // directly posts to the same instance that injected code gets.
    single<EventBus> {
        resolveEventBus(scope = this, parameters = it)
    }

    single<DmdRepositoryInterface> {
        resolveDmdRepository(scope = this, parameters = it)
    }

    single<AnalyticsService> {
        resolveAnalyticsService(scope = this, parameters = it)
    }

    // No type argument is given, so Koin registers this under the inferred return type, Resources.
    single {
        resolveResources(scope = this, parameters = it)
    }

    single<Analytics> {
        resolveAnalytics(scope = this, parameters = it)
    }

    // CrashlyticsImpl gets the FirebaseCrashlytics single declared just below; order inside the
    // module does not matter because Koin resolves definitions when they are first requested.
    single<CloudLogging> {
        resolveCloudLogging(scope = this, parameters = it)
    }

    // The crash reporter of the Firebase app that the platform starts (FirebaseInitProvider); CloudLogging writes to it
    single { FirebaseCrashlytics.getInstance() }

    single<Logger> {
        resolveLogger(scope = this, parameters = it)
    }

    single<FusedLocationProviderClient> {
        resolveLocationClient(scope = this, parameters = it)
    }

    single<CloudLoggingService> {
        resolveCloudLoggingService(scope = this, parameters = it)
    }

    // Each request builds a new LocationAwareClient, but they all share the single
    // FusedLocationProviderClient and Logger.
    factory<ILocationAwareClient> {
        resolveLocationAwareClient(scope = this, parameters = it)
    }

    single<AdhocTaskDataSource> {
        resolveDataSourceV2(scope = this, parameters = it)
    }

    single<TrueTimeImpl> {
        resolveTrueTime(scope = this, parameters = it)
    }

    single<AddressToCoordinatesUtil> {
        resolveAddressToCoordinatesUtil(scope = this, parameters = it)
    }

    // Factory scope lets every caller supply its own ActivityResultRegistry, passed as the first
    // injection parameter; see resolvePermissionService.
    factory<PermissionServiceInterface> {
        resolvePermissionService(scope = this, parameters = it)
    }

    // This FileHelper and the one bound at the localStorage path are different classes with the
    // same simple name, so the fully qualified name is needed to keep the two bindings apart.
    single<FileHelper> {
        resolveFileHelper(scope = this, parameters = it)
    }

    single<CryptographyManager> {
        resolveCryptographyManager(scope = this, parameters = it)
    }

    single<com.draremex.passsystem.clean.data.repository.localStorage.FileHelper> {
        resolveLocalFileHelper(scope = this, parameters = it)
    }

    single<AuthenticationServiceInterface> {
        resolveAuthenticationService(scope = this, parameters = it)
    }

    single<LastSyncTimeIsExpired> {
        resolveLastSyncTimeIsExpired(scope = this, parameters = it)
    }

    single<SyncServiceInterface> {
        resolveSyncService(scope = this, parameters = it)
    }

    single<FileHelperWrapper> {
        resolveFileHelperWrapper(scope = this, parameters = it)
    }

    single<DataSourceTempDocument> {
        resolveDataSourceTempDocument(scope = this, parameters = it)
    }

    single<FragmentCommunicationBus> {
        resolveFragmentCommunicationBus(scope = this, parameters = it)
    }
}

/**
 * Every resolver takes the same (Scope, ParametersHolder) pair so the module can call them in one
 * uniform way; only resolvePermissionService reads parameters.
 */
fun resolveTaskUpdateBroadcaster(scope: Scope, parameters: ParametersHolder): DataMarker {
    return TaskUpdateBroadcaster()
}

fun resolveDataSourceTempBooking(scope: Scope, parameters: ParametersHolder): DataSourceTempBooking {
    // Each scope.get() takes its type from the constructor parameter it fills, so these named
    // arguments decide which bindings are looked up.
    return DataSourceTempBooking(
        dataSourceDatabaseBooking = scope.get(),
        dataSourceDatabaseCustomer = scope.get(),
    )
}

fun resolveGeocoder(scope: Scope, parameters: ParametersHolder): Geocoder {
    return Geocoder(scope.androidContext())
}

fun resolveEventBus(scope: Scope, parameters: ParametersHolder): EventBus {
    return EventBus.getDefault()
}

fun resolveDmdRepository(scope: Scope, parameters: ParametersHolder): DmdRepositoryInterface {
    return DmdRepository(
        context = scope.get(),
        offlineCpmDataInfoRepositoryInterface = scope.get(),
        preferences = scope.get(),
        logger = scope.get(),
    )
}

/**
 * Private resolvers can be called only from this file, while the public ones can also be called
 * from other code with a Scope in hand.
 */
private fun resolveAnalyticsService(scope: Scope, parameters: ParametersHolder): AnalyticsService {
    return AnalyticsService(
        impl = scope.get(),
        logger = scope.get(),
    )
}

private fun resolveResources(scope: Scope, parameters: ParametersHolder): Resources {
    return scope.androidContext().resources
}

/**
 * The Analytics binding is the Firebase-backed class, and AnalyticsService receives it through its
 * impl argument.
 */
fun resolveAnalytics(scope: Scope, parameters: ParametersHolder): Analytics {
    return FirebaseAnalytics(
        repositoryAnalytics = scope.get(),
        logger = scope.get()
    )
}

fun resolveCloudLogging(scope: Scope, parameters: ParametersHolder): CloudLogging {
    return CrashlyticsImpl(
        crashlytics = scope.get(),
    )
}

/**
 * AppLogger is referenced as a value rather than constructed, so every Logger resolution returns
 * that same object.
 */
fun resolveLogger(scope: Scope, parameters: ParametersHolder): Logger {
    return AppLogger
}

fun resolveLocationClient(scope: Scope, parameters: ParametersHolder): FusedLocationProviderClient {
    return LocationServices.getFusedLocationProviderClient(scope.androidContext())
}

/**
 * CloudLoggingService wraps the CloudLogging binding, which is CrashlyticsImpl, so its output
 * reaches Crashlytics.
 */
fun resolveCloudLoggingService(scope: Scope, parameters: ParametersHolder): CloudLoggingService {
    return CloudLoggingService(cloudLogging = scope.get())
}

fun resolveLocationAwareClient(scope: Scope, parameters: ParametersHolder): ILocationAwareClient {
    return LocationAwareClient(
        client = scope.get(),
        locationPreferences = scope.get(),
        logger = scope.get()
    )
}

private fun resolveDataSourceV2(scope: Scope, parameters: ParametersHolder): AdhocTaskDataSource {
    return AdhocTaskDataSource(
        dataSourceDatabaseAdhocTask = scope.get(),
    )
}

fun resolveTrueTime(scope: Scope, parameters: ParametersHolder): TrueTimeImpl {
    return TrueTimeImpl()
}

fun resolveAddressToCoordinatesUtil(scope: Scope, parameters: ParametersHolder): AddressToCoordinatesUtil {
    return AddressToCoordinatesUtil(
        geocoder = scope.get()
    )
}

/**
 * elementAt(0, ...) throws if the caller passed no parameters, and a value of another type at
 * index 0 fails the cast; resolving this without parametersOf(registry) therefore fails.
 */
fun resolvePermissionService(scope: Scope, parameters: ParametersHolder): PermissionServiceInterface {
    return PermissionService(
        registry = parameters.elementAt(0, ActivityResultRegistry::class)
    )
}

/**
 * Koin caches whatever getInstance() returns, so the injected helper and direct getInstance()
 * callers share one object if that method returns a shared instance.
 */
fun resolveFileHelper(scope: Scope, parameters: ParametersHolder): FileHelper {
    return FileHelper.getInstance()
}

fun resolveCryptographyManager(scope: Scope, parameters: ParametersHolder): CryptographyManager {
    return CryptographyManager()
}

/**
 * Unlike the getInstance-based FileHelper, this helper is built by Koin from the Android context
 * and the Logger binding, so it exists once per container.
 */
fun resolveLocalFileHelper(scope: Scope, parameters: ParametersHolder): com.draremex.passsystem.clean.data.repository.localStorage.FileHelper {
    return com.draremex.passsystem.clean.data.repository.localStorage.FileHelper(
        context = scope.androidContext(),
        logger = scope.get()
    )
}

/**
 * AuthenticationService needs nine bindings from other modules; if any is missing, the failure
 * shows up on the first request for AuthenticationServiceInterface, not at Koin startup.
 */
fun resolveAuthenticationService(scope: Scope, parameters: ParametersHolder): AuthenticationServiceInterface {
    return AuthenticationService(
        preAuthenticateUseCase = scope.get(),
        localUserRepository = scope.get(),
        timeoutConfig = scope.get(),
        v2OnlineUseCase = scope.get(),
        clearCacheUseCase = scope.get(),
        networkEnvironment = scope.get(),
        context = scope.get(),
        syncPreferences = scope.get(),
        lastSyncTimeUseCase = scope.get(),
    )
}

/**
 * LastSyncTimeIsExpired is returned as a value, so the binding always yields that single object.
 */
fun resolveLastSyncTimeIsExpired(scope: Scope, parameters: ParametersHolder): LastSyncTimeIsExpired {
    return LastSyncTimeIsExpired
}

/**
 * SyncService pulls twenty-three dependencies; because it is a single, they are all resolved once,
 * on first request, and then held for the life of the container.
 */
fun resolveSyncService(scope: Scope, parameters: ParametersHolder): SyncServiceInterface {
    return SyncService(
        localUserRepository = scope.get(),
        repositoryCustomer = scope.get(),
        syncCareWorkersUseCase = scope.get(),
        syncOfficeAdhocTasksUseCase = scope.get(),
        syncOfficeDocumentTemplatesUseCase = scope.get(),
        tasksSyncUseCase = scope.get(),
        timeoutConfig = scope.get(),
        careWorkerDataFetchThrottler = scope.get(),
        careWorkersDataFetchThrottler = scope.get(),
        getRemotePpeStockLevelsV2UseCase = scope.get(),
        syncOfflineCpmDataUseCase = scope.get(),
        clearCacheUseCase = scope.get(),
        syncPreferences = scope.get(),
        repositoryBookings = scope.get(),
        analyticsService = scope.get(),
        logger = scope.get(),
        localSettingsRepositoryInterface = scope.get(),
        migrateDocsAndTemplatesUseCase = scope.get(),
        analytics = scope.get(),
        migrateDocumentV2ImageTrackerImagesUseCase = scope.get(),
        forceCustomerDetailsSyncAfterModsUseCase = scope.get(),
        dataSourceFileManager = scope.get(),
        requestQueueDoctorUseCase = scope.get(),
    )
}

/**
 * The argument is positional, so the FileHelper variant it receives depends on the parameter type
 * declared by FileHelperWrapper's constructor.
 */
fun resolveFileHelperWrapper(scope: Scope, parameters: ParametersHolder): FileHelperWrapper {
    return FileHelperWrapper(
        scope.get()
    )
}

/**
 * Private like the other data-source resolvers above; it wraps the document database source that
 * another module binds.
 */
private fun resolveDataSourceTempDocument(scope: Scope, parameters: ParametersHolder): DataSourceTempDocument {
    return DataSourceTempDocument(
        dataSourceDatabaseDocument = scope.get(),
    )
}

/**
 * Declared as single, so every fragment that injects FragmentCommunicationBus talks over this one
 * instance.
 */
fun resolveFragmentCommunicationBus(scope: Scope, parameters: ParametersHolder): FragmentCommunicationBus {
    return FragmentCommunicationBus()
}
