/*
 * Builds one of many dependencies for Koin from the scope and parameters passed in, choosing which
 * by the integer fixed when the dispatcher is created. Each case either constructs an
 * implementation directly, pulling every constructor argument from the same scope with get(), or
 * hands the scope and parameters to a factory function. Every type a case resolves must already be
 * registered in that scope, or resolution fails when the definition runs. Any kind outside 0 to 28
 * falls through to provideDefaultUseCase rather than raising an error. The result is typed Any?,
 * so the caller must register each kind under the type its case actually returns.
 */
package app.di.definitions

import com.draremex.passforcare.data.datasources.ResponseCacheDataSource
import com.draremex.passforcare.data.datasources.SettingsLocalDataSource
import com.draremex.passforcare.data.datasources.TagDataSource
import com.draremex.passforcare.data.datasources.TaskBroadcastDataSource
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.fileManager.DefaultStatFsProvider
import com.draremex.passforcare.data.datasources.network.DecryptCacheInterceptor
import com.draremex.passforcare.data.datasources.workManager.RequestWorkerFactory
import com.draremex.passforcare.data.repositories.ImageRepositoryImpl
import com.draremex.passforcare.data.repositories.OpenPassConsentInviteRepositoryImpl
import com.draremex.passforcare.data.repositories.RepositoryBookings
import com.draremex.passforcare.data.repositories.RepositoryDocumentImage
import com.draremex.passforcare.data.repositories.SettingsRepositoryImpl
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationsAsReadUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolderA
import com.draremex.passsystem.clean.data.di.createBaseTaskMapper
import com.draremex.passsystem.clean.data.di.createCustomerRepositoryView
import com.draremex.passsystem.clean.data.di.createLocalAdhocRepository
import com.draremex.passsystem.clean.di.provideBaseDialogFragmentAnimator
import com.draremex.passsystem.clean.di.provideLogInterceptor
import com.draremex.passsystem.clean.di.provideTempTasksRepository
import com.draremex.passsystem.clean.di.resolveEventBus
import com.draremex.passsystem.clean.di.resolveLocalFileHelper
import com.draremex.passsystem.clean.di.provideCacheStorage
import com.draremex.passsystem.clean.di.provideFileStorage
import com.draremex.passsystem.clean.di.provideSecureStorage
import com.draremex.passsystem.clean.di.getTempObservationTaskUseCase
import com.draremex.passsystem.clean.di.provideCustomerEntityDomainMapper
import com.draremex.passsystem.clean.di.provideDefaultUseCase
import com.draremex.passsystem.clean.di.provideUseCase
import com.draremex.passsystem.ui.screens.task.VisitCompletionChecker
import functions.ComposableFunction2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/** Koin definition body; [kind] selects which dependency is built from the scope. */
class DefinitionDispatcher2(@JvmField val kind: Int) : ComposableFunction2<Scope, ParametersHolder, Any?> {
    /**
     * The when is evaluated on every call, so whether the built object is reused or rebuilt
     * depends on how Koin registers this definition, not on this method.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? = when (kind) {
        // Kinds 0 to 2 and 18 to 28 pass both p1 and p2 on, so only these paths can read
        // parameters supplied at injection time; the directly constructed cases ignore p2.
        0 -> createLocalAdhocRepository(p1, p2)
        1 -> createBaseTaskMapper(p1, p2)
        2 -> createCustomerRepositoryView(p1, p2)
        // Each untyped p1.get() infers the type to resolve from the constructor parameter it is
        // assigned to, so changing a parameter's type changes what is looked up.
        3 -> SettingsRepositoryImpl(
            preferences = p1.get(),
            api = p1.get(),
            tagsDataSource = p1.get(),
            persistence = p1.get(),
        )

        // The two DAOs are obtained through a DaoProvider resolved from the scope, one lookup per
        // argument, so DaoProvider must be registered even though ImageRepositoryImpl does not
        // take it directly.
        4 -> ImageRepositoryImpl(
            netQueueDataSource = p1.get(),
            api = p1.get(),
            preferences = p1.get(),
            userRepository = p1.get(),
            userManager = p1.get(),
            fileUtils = p1.get(),
            context = p1.get(),
            passForCareApi = p1.get(),
            customerDao = p1.get<DaoProvider>().previousWeightDao(),
            careWorkerDao = p1.get<DaoProvider>().documentDao(),
            logger = p1.get(),
            crypto = p1.get(),
            fileManager = p1.get(),
        )

        5 -> OpenPassConsentInviteRepositoryImpl(netQueueDataSource = p1.get(), api = p1.get())

        6 -> RepositoryDocumentImage(dataSourceImage = p1.get())

        7 -> RequestWorkerFactory(
            requestDataSource = p1.get(),
            passForCareApi = p1.get(),
            logger = p1.get(),
        )

        8 -> TagDataSource(daoProvider = p1.get())

        9 -> ResponseCacheDataSource(daoProvider = p1.get())

        // The preferences are resolved under the qualifier "user.settings.not_encrypted", so an
        // unqualified SharedPreferences binding will not satisfy this lookup; Gson is named
        // explicitly as the type argument.
        10 -> SettingsLocalDataSource(
            sharedPreferences = p1.get(named("user.settings.not_encrypted")),
            gson = p1.get<com.google.gson.Gson>(),
        )

        // Needs nothing from the scope, so this case performs no lookups and cannot fail on
        // resolution.
        11 -> DefaultStatFsProvider()

        // All four collaborators are resolved by type only, so each must have exactly one
        // unqualified binding.
        12 -> DecryptCacheInterceptor(
            cacheEncryptionManager = p1.get(),
            logger = p1.get(),
            cache = p1.get(),
            gzipDecompressor = p1.get(),
        )

        13 -> TaskBroadcastDataSource(taskUploader = p1.get())

        14 -> MarkCommunicationsAsReadUseCase(
            communicationsReadRepository = p1.get(),
            userRepository = p1.get(),
            customerRepository = p1.get(),
            logger = p1.get(),
        )

        15 -> RepositoryBookings(
            datasourceBackend = p1.get(),
            databaseBookings = p1.get(),
            databaseTask = p1.get(),
            datasourcePreferences = p1.get(),
            datasourceFile = p1.get(),
            datasourceExpiry = p1.get(),
            syncItemRepository = p1.get(),
            logger = p1.get(),
        )

        16 -> VisitRepositoryHolderA(visitRepository = p1.get())

        17 -> VisitCompletionChecker(visitTaskUseCaseW = p1.get())

        18 -> resolveLocalFileHelper(p1, p2)

        19 -> resolveEventBus(p1, p2)

        20 -> provideLogInterceptor(p1, p2)

        21 -> provideTempTasksRepository(p1, p2)

        22 -> provideBaseDialogFragmentAnimator(p1, p2)

        23 -> provideFileStorage(p1, p2)

        24 -> provideCacheStorage(p1, p2)

        25 -> provideSecureStorage(p1, p2)

        26 -> getTempObservationTaskUseCase(p1, p2)

        27 -> provideUseCase(p1, p2)

        // This is the last explicit kind; for example, kind 29 or -1 reaches the else branch and
        // yields provideDefaultUseCase's result.
        28 -> provideCustomerEntityDomainMapper(p1, p2)

        else -> provideDefaultUseCase(p1, p2)
    }
}
