/*
 * Implements a one-argument function whose behaviour is chosen by the id fixed at construction.
 * Some branches register Koin definitions on a Module, some set accessibility or
 * navigation-argument properties on a receiver, one deletes a file and the rest forward the
 * argument to a function. Every branch casts its argument to the type it expects, so passing the
 * wrong type for an id throws ClassCastException. Branches that only change their receiver return
 * Unit. There is no branch for id 3, so it behaves like any unknown id and returns whether the
 * argument is null.
 */
package app.ui.pin

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.di.definitions.CoreModuleFactory
import app.di.definitions.DataDomainDefinitions
import app.di.definitions.DataModuleFactory
import app.di.definitions.DefinitionDispatcher
import app.di.definitions.DefinitionDispatcher2
import app.di.definitions.ModuleDefinition
import app.di.definitions.RepositoryDefinitions
import app.di.definitions.SingleDefinitionDispatcher
import app.di.definitions.ViewModelDefinitionDispatcher
import app.intercom.IntercomService
import com.draremex.passforcare.data.DataKoinDefinition
import com.draremex.passforcare.data.datasources.logging.ILoggingBugfender
import com.draremex.passforcare.data.datasources.logging.ILoggingConsole
import com.draremex.passforcare.data.datasources.workManager.RequestWorkerFactory
import com.draremex.passforcare.data.datasources.workManager.WorkQueue
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.usecases.customer.CustomerUseCase
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTagInForInProgressVisitsUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.di.configureAppUserModule
import com.draremex.passsystem.clean.di.defineRuntimeBeans
import com.draremex.passsystem.clean.domain.model.ObservationSelection
import com.draremex.passsystem.clean.domain.usecase.tasks.GetCompletedTaskDetailUseCase
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.defineCustomisedTermsModule
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerViewModel
import com.draremex.passsystem.ui.screens.task.compose.enterTransition
import com.draremex.passsystem.ui.screens.task.compose.exitTransition
import java.nio.file.Files
import java.nio.file.Path
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/** One-argument lambdas sharing a single class, selected by [id]. */
class SwitchLambda(val id: Int) : (Any?) -> Any? {

    /**
     * The suppression covers the casts of the definition objects to generic Definition types; the
     * type argument is erased and is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (id) {
        // The cast serves only as a type check: a non-String argument throws, and anything else
        // returns Unit with no effect.
        0 -> {
            o as String
            Unit
        }
        // Koin builds each single definition once, when it is first resolved, and shares that
        // instance from then on; the order of registration here does not decide the order of
        // creation.
        1 -> {
            val module = o as Module
            module.single<IntercomService>(
                definition = CoreModuleFactory(15) as Definition<IntercomService>
            )
            module.single<ILoggingConsole>(
                definition = DataModuleFactory(4) as Definition<ILoggingConsole>
            )
            module.single<ILoggingBugfender>(
                definition = DefinitionDispatcher(4) as Definition<ILoggingBugfender>
            )
            module.single<okhttp3.c>(
                definition = DefinitionDispatcher2(6) as Definition<okhttp3.c>
            )
            module.single<RequestWorkerFactory>(
                definition = CoreModuleFactory(7) as Definition<RequestWorkerFactory>
            )
            module.single<WorkQueue>(
                definition = ModuleDefinition(7) as Definition<WorkQueue>
            )
            module.single<com.google.gson.a_2>(
                definition = SingleDefinitionDispatcher(9) as Definition<com.google.gson.a_2>
            )
            module.single<PpeStockRepository>(
                definition = RepositoryDefinitions(9) as Definition<PpeStockRepository>
            )
            module.single<com.google.gson.k>(
                definition = DataKoinDefinition(6) as Definition<com.google.gson.k>
            )
            Unit
        }
        // Files.delete throws NoSuchFileException if the path is missing and
        // DirectoryNotEmptyException for a non-empty directory; neither is caught here.
        2 -> {
            Files.delete(o as Path)
            Unit
        }
        4 -> Result.of(o)
        5 -> GetCompletedTaskDetailUseCase.mapSelection(o as ObservationSelection)
        6 -> BaseActivity.handleIntent(o as Intent)
        7 -> defineCustomisedTermsModule(o as Module)
        8 -> UploadStatusViewModel.onUploadError(o as Exception)
        // Ids 9 and 15 form the enter and exit pair, and both expect an
        // AnimatedContentTransitionScope.
        9 -> enterTransition(o as AnimatedContentTransitionScope<*>)
        10 -> {
            val module = o as Module
            module.single<CustomerUseCase>(
                definition = DataDomainDefinitions(15) as Definition<CustomerUseCase>
            )
            module.single<GetTagInForInProgressVisitsUseCase>(
                definition = SingleDefinitionDispatcher(16) as Definition<GetTagInForInProgressVisitsUseCase>
            )
            module.single<GetMediaPlayerContentUseCase>(
                definition = RepositoryDefinitions(16) as Definition<GetMediaPlayerContentUseCase>
            )
            // The view model is registered with factory, not single, so every resolution builds a
            // new instance, unlike the shared use cases above.
            module.factory<MediaPlayerViewModel>(
                definition = ViewModelDefinitionDispatcher(4) as Definition<MediaPlayerViewModel>
            )
            Unit
        }
        // The ", button" suffix gives the screen-reader label its role, the same pattern the
        // forgot-PIN link uses.
        11 -> {
            (o as SemanticsPropertyReceiver).contentDescription = "Booking banner, button"
            Unit
        }
        12 -> {
            (o as SemanticsPropertyReceiver).contentDescription = ""
            Unit
        }
        // Declaring the argument as a nullable String with a null default lets a route leave it
        // out, and the destination then reads null.
        13 -> {
            val builder = o as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.nullable = true
            builder.defaultValue = null
            Unit
        }
        14 -> {
            (o as SemanticsPropertyReceiver).contentDescription = "Start visit as support, button"
            Unit
        }
        15 -> exitTransition(o as AnimatedContentTransitionScope<*>)
        // Ids 7, 16 and 17 hand the Module to top-level configuration functions instead of
        // registering definitions inline.
        16 -> configureAppUserModule(o as Module)
        17 -> defineRuntimeBeans(o as Module)
        else -> o == null
    }
}
