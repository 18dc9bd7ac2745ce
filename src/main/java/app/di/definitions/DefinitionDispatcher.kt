/*
 * Supplies object-creation bodies for Koin definitions, with one integer id per definition
 * deciding what gets built. When Koin invokes an instance with the resolving Scope and the call's
 * ParametersHolder, a `when` on that id either hands both straight to a top-level provider
 * function or builds the object here from dependencies fetched out of the scope by class. The id
 * is the only state and is fixed at construction, so the same instance can be invoked any number
 * of times and takes the same branch each time. Any id without its own branch falls through to the
 * last provider.
 */
package app.di.definitions

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.domain.mfa.CustomerPreferencesStore
import app.information.SignatureCompletionViewModel
import app.upload.TaskBroadcaster
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.data.datasources.CareworkerDataSourceContract
import com.draremex.passforcare.data.datasources.CommunicationsDataSource
import com.draremex.passforcare.data.datasources.DeviceInfoProvider
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PassDocumentStoreImpl
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.SessionListener
import com.draremex.passforcare.data.datasources.TrueTimeClock
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.repositories.OfficeAdhocTaskRepository
import com.draremex.passforcare.data.repositories.RepositoryCareworker
import com.draremex.passforcare.data.repositories.RepositoryTask
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.IRepositoryFile
import com.draremex.passforcare.domain.repositories.IRepositoryUploadFile
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTagInForInProgressVisitsUseCase
import com.draremex.passsystem.clean.data.component.network.GsonExclusionStrategy
import com.draremex.passsystem.clean.data.di.createWaterlowBaseTaskMapper
import com.draremex.passsystem.clean.data.di.createCustomerAdhocTasksResultMapper
import com.draremex.passsystem.clean.data.di.createPermissionTypeConverter
import com.draremex.passsystem.clean.data.di.createCarePlanResultMapper
import com.draremex.passsystem.clean.di.resolveCloudLoggingService
import com.draremex.passsystem.clean.di.resolveLocationAwareClient
import com.draremex.passsystem.clean.di.resolveLogger
import com.draremex.passsystem.clean.di.providePpeApi
import com.draremex.passsystem.clean.di.provideNavigateToActivityFunctions
import com.draremex.passsystem.clean.di.provideStorageDao
import com.draremex.passsystem.clean.di.provideStorageCache
import com.draremex.passsystem.clean.di.provideStorageFile
import com.draremex.passsystem.clean.di.provideStorageSettings
import com.draremex.passsystem.clean.di.getForceCustomerDetailsSyncUseCase
import com.draremex.passsystem.clean.di.provideGetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.domain.tasks.StopwatchFactory2
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.google.gson.Gson
import com.instacart.truetime.time.TrueTimeImpl
import functions.ComposableFunction2
import javax.crypto.AEADBadTagException
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition that builds one of several dependencies, chosen by the id given at construction.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
public class DefinitionDispatcher : ComposableFunction2<Any?, Any?, Any?> {
    /**
     * Selects the branch taken by invoke; assigned once in the constructor and never changed.
     */
    private val id: Int

    /**
     * p1 must be a Koin Scope and p2 a ParametersHolder, or the casts throw ClassCastException.
     * The result is typed Any? so that one class can serve every definition, and the caller casts
     * it back. For example, DefinitionDispatcher(7) invoked with a scope returns an
     * OfficeAdhocTaskRepository.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (this.id) {
        // Ids 0 to 3 pass the scope and parameters through unchanged to data-layer factory
        // functions, which do their own lookups.
        0 -> createWaterlowBaseTaskMapper(p1 as Scope, p2 as ParametersHolder)
        1 -> createCustomerAdhocTasksResultMapper(p1 as Scope,
                p2 as ParametersHolder)
        2 -> createPermissionTypeConverter(p1 as Scope, p2 as ParametersHolder)
        3 -> createCarePlanResultMapper(p1 as Scope, p2 as ParametersHolder)
        4 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // The fourth argument is a plain SharedPreferences file opened from the Android
            // context rather than resolved through Koin, so no Koin definition is needed for it.
            // Its file name is the same string that branch 6 uses as the qualifier when it asks
            // Koin for a SharedPreferences.
            RepositoryCareworker(scope.get(Reflection.getOrCreateKotlinClass(NetworkApi::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LocalUserRepositoryInterface::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(CareworkerDataSourceContract::class.java),
                    null, null), scope.androidContext().getSharedPreferences("user.sync_etags.not_encrypted", Context.MODE_PRIVATE))
        }
        5 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Wraps the TrueTimeImpl resolved from the scope; that instance's lifetime depends on
            // how it is registered, not on this branch.
            TrueTimeClock(scope.get(Reflection.getOrCreateKotlinClass(TrueTimeImpl::class.java),
                    null, null))
        }
        6 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Fourteen dependencies are passed by position, so their order must match the
            // RepositoryTask constructor exactly. The SharedPreferences is the only qualified
            // lookup: Koin resolves it by the name given in named(...). If no definition is
            // registered under that name, resolution throws and no repository is built.
            RepositoryTask(scope.get(Reflection.getOrCreateKotlinClass(IDataSourceDatabaseTask::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(NetworkApi::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(NetQueueDataSource::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(PendingItemDataSource::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(SessionListener::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LoggerRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LocalUserRepositoryInterface::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences::class.java),
                    named("user.sync_etags.not_encrypted"), null),
                    scope.get(Reflection.getOrCreateKotlinClass(TempTasksRepositoryInterface::class.java),
                            null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(FileCacheDataSource::class.java),
                            null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(IDataSourceDiagnostics::class.java),
                            null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(CustomerPreferencesStore::class.java),
                            null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(TaskCache::class.java),
                            null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(Gson::class.java),
                            null, null))
        }
        7 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Needs only the AdhocTaskDao, which must already be resolvable in the same scope.
            OfficeAdhocTaskRepository(scope.get(Reflection.getOrCreateKotlinClass(AdhocTaskDao::class.java),
                    null, null))
        }
        8 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Reads the string property broadcastPrefix from Koin's property store, which must be
            // set before this definition is resolved; Koin throws on a missing property.
            TaskBroadcaster(scope.androidContext(), scope.getProperty<String>("broadcastPrefix"))
        }
        9 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Has no dependencies, so the scope and parameters are unused and a new instance is
            // returned on every invocation.
            GsonExclusionStrategy()
        }
        10 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // CommunicationsDataSource and PassDocumentStoreImpl in branch 12 both take the
            // DaoProvider from the scope.
            CommunicationsDataSource(scope.get(Reflection.getOrCreateKotlinClass(DaoProvider::class.java),
                    null, null))
        }
        11 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            DeviceInfoProvider()
        }
        12 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            PassDocumentStoreImpl(scope.get(Reflection.getOrCreateKotlinClass(DaoProvider::class.java),
                    null, null))
        }
        13 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Builds the master key used to encrypt both key names and values, with the AES256_GCM
            // scheme under the alias given here. Building the key reuses an existing Keystore
            // entry with that alias rather than replacing it. As a result, the data in the file
            // stays readable across invocations as long as the key is intact.
            val spec: MasterKey =
                    MasterKey.Builder(scope.androidContext(), "_androidx_security_master_key_").setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            // Stored data that can no longer be decrypted is wiped and the preferences are created again.
            try {
                // Key names use the deterministic AES256_SIV scheme, so the same key name always
                // encrypts to the same stored name and lookups work. Values use AES256_GCM, which
                // authenticates each entry.
                EncryptedSharedPreferences.create(scope.androidContext(), "encryptedData.dat",
                        spec, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            } catch (e: AEADBadTagException) {
                // An AEADBadTagException means the stored data no longer authenticates under the
                // current master key. The same file is opened as ordinary preferences and emptied,
                // removing both the entries and the keyset EncryptedSharedPreferences keeps there.
                // commit() is synchronous, so the retry below starts from an empty file. If the
                // retry throws again, the exception leaves this definition uncaught.
                scope.androidContext().getSharedPreferences("encryptedData.dat", Context.MODE_PRIVATE).edit().clear().commit()
                EncryptedSharedPreferences.create(scope.androidContext(), "encryptedData.dat",
                        spec, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            }
        }
        14 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Seven repositories are passed by position in the order of the SendDiagnosticsUseCase
            // constructor. If any one is missing from the scope, Koin throws during resolution.
            SendDiagnosticsUseCase(scope.get(Reflection.getOrCreateKotlinClass(IRepositoryUploadFile::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(IRepositoryFile::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(QueueRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LoggerRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(SyncItemRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LocalUserRepositoryInterface::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(FileRepository::class.java),
                    null, null))
        }
        15 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Four dependencies, positional. The biometrics, logger, process and local-user
            // repositories must all be resolvable in this scope.
            SetBiometricsPreferenceUseCase(scope.get(Reflection.getOrCreateKotlinClass(BiometricsRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LoggerRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(ProcessRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LocalUserRepositoryInterface::class.java),
                    null, null))
        }
        16 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // Three dependencies, positional: the task, visit and local-user repositories.
            GetTagInForInProgressVisitsUseCase(scope.get(Reflection.getOrCreateKotlinClass(TaskRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(VisitRepository::class.java),
                    null, null), scope.get(Reflection.getOrCreateKotlinClass(LocalUserRepositoryInterface::class.java),
                    null, null))
        }
        17 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // The only branch that reads params. The caller must supply a
            // TaskCompletionStateController as the first injection parameter, for example through
            // parametersOf(controller). Koin throws if index 0 is absent or holds a different
            // type, so this view model cannot be resolved without one.
            SignatureCompletionViewModel(params.elementAt<TaskCompletionStateController>(0,
                    Reflection.getOrCreateKotlinClass(TaskCompletionStateController::class.java)))
        }
        18 -> {
            val scope: Scope = p1 as Scope
            val params: ParametersHolder = p2 as ParametersHolder
            // No dependencies; a fresh StopwatchFactory2 is made on every invocation.
            StopwatchFactory2()
        }
        // Ids 19 to 28 delegate to DI-layer provider functions, which receive the same scope and
        // parameters as this call.
        19 -> resolveCloudLoggingService(p1 as Scope, p2 as ParametersHolder)
        20 -> resolveLocationAwareClient(p1 as Scope, p2 as ParametersHolder)
        21 -> resolveLogger(p1 as Scope, p2 as ParametersHolder)
        22 -> providePpeApi(p1 as Scope, p2 as ParametersHolder)
        23 -> provideNavigateToActivityFunctions(p1 as Scope,
                p2 as ParametersHolder)
        24 -> provideStorageDao(p1 as Scope, p2 as ParametersHolder)
        25 -> provideStorageCache(p1 as Scope, p2 as ParametersHolder)
        26 -> provideStorageFile(p1 as Scope, p2 as ParametersHolder)
        27 -> provideStorageSettings(p1 as Scope, p2 as ParametersHolder)
        // Id 28 is the last one with its own branch; every other id not listed above reaches the
        // else branch below.
        28 -> getForceCustomerDetailsSyncUseCase(p1 as Scope, p2 as ParametersHolder)
        else -> provideGetVisitsDisplayedUserCase(p1 as Scope, p2 as ParametersHolder)
    }

    /**
     * The id is stored without validation, so any Int is accepted. For example, both 29 and -1
     * take the else branch and yield whatever provideGetVisitsDisplayedUserCase returns.
     */
    public constructor(id: Int) {
        this.id = id
    }
}
