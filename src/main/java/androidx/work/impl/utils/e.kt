/*
 * Provides one `(Any?) -> Any?` function object whose behaviour is picked by the integer `f` given
 * at construction: 0 through 15 each run a fixed branch, and every other value falls through to
 * the sync-domain registration. The branches are unrelated to one another and share no state; the
 * object keeps nothing but `f`. Some branches pass the argument to another routine and return its
 * result, some wire a Koin `Module`, some map network models to domain models, and a few set
 * semantics text or return the argument unchanged. Callers must pass an argument of the type the
 * chosen branch casts to, or the cast throws at call time.
 */
package androidx.work.impl.utils

import app.analytics.ExceptionRecorder
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.work.WorkManager
import com.draremex.passforcare.data.DataKoinDefinition
import com.draremex.passforcare.data.datasources.DataSourceAccount
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsFirebase
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsLogger
import com.draremex.passforcare.data.datasources.DataSourceAuthentication
import com.draremex.passforcare.data.datasources.DataSourceCache
import com.draremex.passforcare.data.datasources.DataSourceClock
import com.draremex.passforcare.data.datasources.DataSourceConnectivity
import com.draremex.passforcare.data.datasources.DataSourceDatabase
import com.draremex.passforcare.data.datasources.DataSourceDatabaseAlert
import com.draremex.passforcare.data.datasources.DataSourceDatabaseCarer
import com.draremex.passforcare.data.datasources.DataSourceDatabaseContact
import com.draremex.passforcare.data.datasources.DataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.DataSourceDatabaseDocument
import com.draremex.passforcare.data.datasources.DataSourceDatabaseForm
import com.draremex.passforcare.data.datasources.DataSourceDatabaseLocation
import com.draremex.passforcare.data.datasources.DataSourceDatabaseMedication
import com.draremex.passforcare.data.datasources.DataSourceDatabaseMessage
import com.draremex.passforcare.data.datasources.DataSourceDatabaseNote
import com.draremex.passforcare.data.datasources.DataSourceDatabaseSchedule
import com.draremex.passforcare.data.datasources.DataSourceDatabaseSettings
import com.draremex.passforcare.data.datasources.DataSourceDatabaseSync
import com.draremex.passforcare.data.datasources.DataSourceDatabaseTimesheet
import com.draremex.passforcare.data.datasources.DataSourceDatabaseUpload
import com.draremex.passforcare.data.datasources.DataSourceDatabaseUser
import com.draremex.passforcare.data.datasources.DataSourceDatabaseVisit
import com.draremex.passforcare.data.datasources.DataSourceDevice
import com.draremex.passforcare.data.datasources.DataSourceEncryptedPreferences
import com.draremex.passforcare.data.datasources.DataSourceLogging
import com.draremex.passforcare.data.datasources.DataSourceNetwork
import com.draremex.passforcare.data.datasources.DataSourceStorage
import com.draremex.passforcare.data.datasources.DataSourceUserSession
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.dataStore.DataStoreRepository
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.fileManager.EncryptionKeyStore
import com.draremex.passforcare.data.datasources.fileManager.PathResolver
import com.draremex.passforcare.data.datasources.fileManager.StatFsProvider
import com.draremex.passforcare.data.datasources.network.ByteDecompressor
import com.draremex.passforcare.data.datasources.network.DecryptCacheInterceptor
import com.draremex.passforcare.data.datasources.network.EncryptCacheInterceptor
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.data.datasources.network.SecretKeyStorage
import com.draremex.passforcare.data.datasources.network.TimeoutConfigSource
import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.data.models.NetOfficeAdhocLite
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.OfficeAdHocTasks
import com.draremex.passforcare.domain.entities.OfficeAdhocLite
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.ApiTimeoutSettingsRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.di.syncDomainModule
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GpConnectPinState
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragmentViewModel
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.ui.screens.task.compose.enterTransition
import com.draremex.passsystem.ui.screens.task.compose.exitTransition
import com.google.firebase.analytics.FirebaseAnalytics
import converters.AdhocTaskConverters
import definitions.ComponentDefinitions
import app.di.definitions.CoreModuleFactory
import app.di.definitions.DataDomainDefinitions
import app.di.definitions.DataLayerDefinitions
import app.di.definitions.DataModuleFactory
import app.di.definitions.DefinitionDispatcher
import app.di.definitions.KoinDefinitionDispatcher
import app.di.definitions.ModuleDefinition
import app.di.definitions.RepositoryDefinitions
import app.di.definitions.ServiceDefinitions
import app.di.definitions.SingleDefinitionDispatcher
import app.data.CodedItem
import java.nio.file.Path
import app.mapping.TaskMapper
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import app.domain.mfa.CustomerPreferencesStore

/**
 * One-argument functions merged into a single class; [f] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class e(@JvmField val f: Int) : (Any?) -> Any? {
    /**
     * The result type differs per branch: `Unit` for the module and semantics branches, a domain
     * object, a `File`, or the argument itself elsewhere. Since `f` is a `val`, a given instance
     * always takes the same branch. A mismatched argument fails on the `as` cast: a wrong non-null
     * type throws `ClassCastException`, and a null given to a non-null cast throws
     * `NullPointerException`.
     */
    override fun invoke(p1: Any?): Any? {
        // `f` is compared against constants 0 through 15 in order; any value not listed, negative
        // ones included, reaches `else`.
        return when (f) {
            // The only cast here to a nullable type, so a null argument passes the cast and
            // reaches the call unchanged.
            0 -> PreferenceUtils.a(p1 as Long?)
            1 -> {
                // Registers the data-layer singletons.
                val module = p1 as Module

                // Each `single` call records a singleton definition keyed by the requested type.
                // Koin builds the instance the first time it is requested, not at registration.
                // The order of these calls therefore does not fix the order in which instances are
                // built. The `as Definition<T>` cast checks only the function shape at runtime,
                // not `T`, so a dispatcher that yields the wrong type fails where the instance is
                // first used.
                module.single<ApiTimeoutSettingsRepository>(definition = KoinDefinitionDispatcher(9) as Definition<ApiTimeoutSettingsRepository>)

                module.single<TimeoutConfigSource>(definition = DataKoinDefinition(7) as Definition<TimeoutConfigSource>)

                module.single<INetworkCacheEncryptionManager>(definition = DataKoinDefinition(8) as Definition<INetworkCacheEncryptionManager>)

                module.single<PassForCareApi>(definition = DataKoinDefinition(0) as Definition<PassForCareApi>)

                module.single<WorkManager>(definition = DataKoinDefinition(9) as Definition<WorkManager>)

                module.single<ExceptionRecorder>(definition = DataModuleFactory(12) as Definition<ExceptionRecorder>)

                module.single<FirebaseAnalytics>(definition = CoreModuleFactory(11) as Definition<FirebaseAnalytics>)

                module.single<AdhocTaskConverters>(definition = RepositoryDefinitions(11) as Definition<AdhocTaskConverters>)

                // This is the only definition in the block registered under a qualifier. Consumers
                // must ask for `SharedPreferences` with the same `named("encrypted_shared_prefs")`
                // qualifier, or Koin will not resolve this instance for them.
                module.single<SharedPreferences>(
                    named("encrypted_shared_prefs"),
                    definition = DefinitionDispatcher(13) as Definition<SharedPreferences>
                )

                module.single<DataSourceEncryptedPreferences>(definition = SingleDefinitionDispatcher(13) as Definition<DataSourceEncryptedPreferences>)

                module.single<DataSourceDatabase>(definition = ServiceDefinitions(8) as Definition<DataSourceDatabase>)

                module.single<IDataSourceDatabaseTask>(definition = DataLayerDefinitions(8) as Definition<IDataSourceDatabaseTask>)

                module.single<DataSourceDatabaseVisit>(definition = ComponentDefinitions(8) as Definition<DataSourceDatabaseVisit>)

                module.single<DataSourceDatabaseCustomer>(definition = ModuleDefinition(8) as Definition<DataSourceDatabaseCustomer>)

                module.single<DataSourceDatabaseCarer>(definition = DataModuleFactory(8) as Definition<DataSourceDatabaseCarer>)

                module.single<DataSourceDatabaseDocument>(definition = CoreModuleFactory(7) as Definition<DataSourceDatabaseDocument>)

                module.single<DataSourceDatabaseForm>(definition = DataDomainDefinitions(8) as Definition<DataSourceDatabaseForm>)

                module.single<DataSourceDatabaseNote>(definition = RepositoryDefinitions(8) as Definition<DataSourceDatabaseNote>)

                module.single<DataSourceDatabaseSchedule>(definition = DefinitionDispatcher(10) as Definition<DataSourceDatabaseSchedule>)

                module.single<DataSourceDatabaseMedication>(definition = SingleDefinitionDispatcher(10) as Definition<DataSourceDatabaseMedication>)

                module.single<DataSourceDatabaseAlert>(definition = KoinDefinitionDispatcher(10) as Definition<DataSourceDatabaseAlert>)

                module.single<DataSourceDatabaseMessage>(definition = ServiceDefinitions(9) as Definition<DataSourceDatabaseMessage>)

                module.single<DataSourceDatabaseContact>(definition = DataLayerDefinitions(9) as Definition<DataSourceDatabaseContact>)

                module.single<DataSourceDatabaseLocation>(definition = ComponentDefinitions(9) as Definition<DataSourceDatabaseLocation>)

                module.single<DataSourceDatabaseTimesheet>(definition = ModuleDefinition(9) as Definition<DataSourceDatabaseTimesheet>)

                module.single<CodedItem>(definition = DataModuleFactory(9) as Definition<CodedItem>)

                module.single<DataSourceDatabaseUpload>(definition = CoreModuleFactory(8) as Definition<DataSourceDatabaseUpload>)

                module.single<NetworkApiService>(definition = DataDomainDefinitions(9) as Definition<NetworkApiService>)

                module.single<DataSourceDatabaseSync>(definition = RepositoryDefinitions(9) as Definition<DataSourceDatabaseSync>)

                module.single<DataSourceDatabaseSettings>(definition = DefinitionDispatcher(11) as Definition<DataSourceDatabaseSettings>)

                module.single<DataSourceDatabaseUser>(definition = KoinDefinitionDispatcher(11) as Definition<DataSourceDatabaseUser>)

                module.single<DataStoreRepository>(definition = ServiceDefinitions(10) as Definition<DataStoreRepository>)

                module.single<IDataStorePreferencesUserDetails>(definition = DataLayerDefinitions(10) as Definition<IDataStorePreferencesUserDetails>)

                module.single<DataSourceUserSession>(definition = ComponentDefinitions(10) as Definition<DataSourceUserSession>)

                module.single<DataSourceAuthentication>(definition = ModuleDefinition(10) as Definition<DataSourceAuthentication>)

                module.single<DataSourceAccount>(definition = DataModuleFactory(10) as Definition<DataSourceAccount>)

                module.single<DataSourceDevice>(definition = CoreModuleFactory(9) as Definition<DataSourceDevice>)

                module.single<DataSourceAnalyticsLogger>(definition = DataDomainDefinitions(10) as Definition<DataSourceAnalyticsLogger>)

                module.single<DataSourceAnalyticsFirebase>(definition = RepositoryDefinitions(10) as Definition<DataSourceAnalyticsFirebase>)

                module.single<DataSourceLogging>(definition = SingleDefinitionDispatcher(11) as Definition<DataSourceLogging>)

                module.single<CustomerPreferencesStore>(definition = KoinDefinitionDispatcher(12) as Definition<CustomerPreferencesStore>)

                module.single<IDataSourceDiagnostics>(definition = ServiceDefinitions(11) as Definition<IDataSourceDiagnostics>)

                module.single<EncryptionKeyStore>(definition = DataLayerDefinitions(11) as Definition<EncryptionKeyStore>)

                module.single<StatFsProvider>(definition = ComponentDefinitions(11) as Definition<StatFsProvider>)

                module.single<DataSourceFileManagerApi>(definition = ModuleDefinition(11) as Definition<DataSourceFileManagerApi>)

                module.single<PathResolver>(definition = DataModuleFactory(11) as Definition<PathResolver>)

                module.single<DataSourceStorage>(definition = CoreModuleFactory(10) as Definition<DataSourceStorage>)

                module.single<DataSourceConnectivity>(definition = DataDomainDefinitions(11) as Definition<DataSourceConnectivity>)

                module.single<DataSourceClock>(definition = DefinitionDispatcher(12) as Definition<DataSourceClock>)

                module.single<DataSourceNetwork>(definition = SingleDefinitionDispatcher(12) as Definition<DataSourceNetwork>)

                module.single<SecretKeyStorage>(definition = KoinDefinitionDispatcher(13) as Definition<SecretKeyStorage>)

                module.single<ByteDecompressor>(definition = ServiceDefinitions(12) as Definition<ByteDecompressor>)

                module.single<EncryptCacheInterceptor>(definition = DataLayerDefinitions(12) as Definition<EncryptCacheInterceptor>)

                module.single<DecryptCacheInterceptor>(definition = ComponentDefinitions(12) as Definition<DecryptCacheInterceptor>)

                module.single<DataSourceCache>(definition = ModuleDefinition(12) as Definition<DataSourceCache>)

                // Returning `Unit` lets the module-configuring block satisfy the `Any?` return
                // type of `invoke`.
                Unit
            }

            2 -> {
                // `Path.toFile()` works only for paths from the default file system. A path from
                // any other `FileSystem` makes it throw `UnsupportedOperationException`.
                var path = p1 as Path
                path.toFile()
            }

            3 -> {
                // The argument is returned unchanged. The cast still rejects anything that is not
                // a `NetDocument`, including null.
                val netDocument = p1 as NetDocument
                netDocument
            }

            4 -> {
                // The cast checks only that the argument is a `List`. An element of another type
                // throws `ClassCastException` later, inside `map`, when its properties are read.
                val netDocument = p1 as List<NetOfficeAdhocLite>
                OfficeAdHocTasks(netDocument.map { netMapperOfficeAdHocTasks ->
                    OfficeAdhocLite(
                        TaskMapper.toDomainTaskTypeFromNet(
                            netMapperOfficeAdHocTasks.schema
                        ),
                        netMapperOfficeAdHocTasks.docTypeBid,
                        netMapperOfficeAdHocTasks.docTemplateVersionUuid,
                        netMapperOfficeAdHocTasks.taskDisplay
                    )
                })
            }

            // The generic argument of `Result` is not checked at runtime, so any `Result` passes
            // the cast whatever it holds.
            5 -> UseCase.defaultOnResult(p1 as Result<Any?>)
            // Whatever `prepareIntent` returns becomes the result of `invoke`.
            6 -> BaseFragment.prepareIntent(p1 as Intent)
            // The argument must be a non-null `GpConnectPinState`; the view model's call decides
            // what the result is.
            7 -> GPConnectDialogViewModel.updatePinState(p1 as GpConnectPinState)
            // The cast requires an `Exception`. A `Throwable` that is not one, such as an `Error`,
            // throws `ClassCastException` here instead of reaching `onReadError`.
            8 -> ReadNFCTagFragmentViewModel.onReadError(p1 as Exception)
            // The same `Exception` requirement applies as for the NFC read error branch, but the
            // error goes to the upload status handler.
            9 -> UploadStatusViewModel.onUploadError(p1 as Exception)
            10 -> {
                // Branch 10 yields the exit transition and branch 11 the enter transition. Callers
                // that pair them must use these numbers the right way round, or the animations are
                // swapped. The star projection accepts a transition scope for any target state
                // type.
                val scope = p1 as AnimatedContentTransitionScope<*>
                exitTransition(scope)
            }

            11 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                enterTransition(scope)
            }

            12 -> {
                // This returns the customer's `surname` property as it stands. If the property is
                // nullable, a null surname comes back as the result without error.
                val customer = p1 as EntityCustomer
                customer.surname
            }

            13 -> {
                // The argument is the receiver of a semantics block. Setting `contentDescription`
                // gives accessibility services the spoken label for the back control, and the
                // block returns `Unit`.
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "Back, button"
                Unit
            }

            14 -> {
                // The argument is returned unchanged when it is a boxed `Int`. Other numeric boxes
                // are rejected: passing `5` returns `5`, while passing `5L` throws
                // `ClassCastException`, and null throws `NullPointerException`.
                val value = p1 as Int
                value
            }

            15 -> {
                // This works the same way as branch 13 but with a different label. Both branches
                // write the same `contentDescription` property, so whichever runs last on a
                // receiver sets the label.
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "Collapse visit, button"
                Unit
            }

            else -> {
                // This branch catches every `f` outside 0 to 15. An unexpected selector value
                // therefore runs the sync-domain registration and requires a `Module` argument,
                // rather than failing on an unknown case.
                val module = p1 as Module
                // The value `syncDomainModule` returns becomes the result of `invoke`. Unlike
                // branch 1, this branch does not return `Unit` explicitly.
                module.syncDomainModule()
            }

        }
    }
}
