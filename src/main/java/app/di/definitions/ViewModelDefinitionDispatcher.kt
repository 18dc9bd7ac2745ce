/*
 * Builds one dependency per call for a Koin scope, with the branch fixed by the index passed to
 * the constructor. Indices 0 to 28 select explicit branches, and any other value reaches the final
 * provider, getTaskUseCase. Indices 4 to 6 construct objects inline from scope lookups, and the
 * rest pass the scope and parameters on to provider functions. The result is untyped, so the
 * registering code decides which type each index is bound to.
 */
package app.di.definitions

import com.draremex.passforcare.data.repositories.InMemoryTaskRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.TaskStateRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCase
import com.draremex.passsystem.clean.data.di.createCommunicationResultMapper
import com.draremex.passsystem.clean.data.di.createDocumentResultMapper
import com.draremex.passsystem.clean.data.di.createRemoteCpmRepository
import com.draremex.passsystem.clean.data.di.createTaskResultToTaskEntityMapper
import com.draremex.passsystem.clean.di.getCustomisedTermsResponseMapper
import com.draremex.passsystem.clean.di.getTaskUseCase
import com.draremex.passsystem.clean.di.getUpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.di.provideCreateUnscheduledVisitUseCase
import com.draremex.passsystem.clean.di.provideCustomisedTermsRepository
import com.draremex.passsystem.clean.di.provideDelayUseCase
import com.draremex.passsystem.clean.di.provideDeleteDbUseCase
import com.draremex.passsystem.clean.di.provideGetUserDisplayNameUseCase
import com.draremex.passsystem.clean.di.provideGson
import com.draremex.passsystem.clean.di.provideStorageDependency11
import com.draremex.passsystem.clean.di.provideStorageDependency12
import com.draremex.passsystem.clean.di.provideStorageDependency13
import com.draremex.passsystem.clean.di.provideTaskAssignmentUseCase
import com.draremex.passsystem.clean.di.provideUseCase15
import com.draremex.passsystem.clean.di.provideUseCase17
import com.draremex.passsystem.clean.di.provideUseCase21
import com.draremex.passsystem.clean.di.provideUseCase22
import com.draremex.passsystem.clean.di.provideUseCase24
import com.draremex.passsystem.clean.di.provideUseCase26
import com.draremex.passsystem.clean.di.provideUseCase27
import com.draremex.passsystem.clean.di.provideUseCase28
import com.draremex.passsystem.clean.di.resolveAuthenticationService
import com.draremex.passsystem.clean.di.resolveTrueTime
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.domain.tasks.StopwatchFactory
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerViewModel
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskSyncTimerSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds one of several dependencies, chosen by [index].
 */
class ViewModelDefinitionDispatcher(private val index: Int) : (Scope, ParametersHolder) -> Any? {
    /**
     * Lookups run on every call, so dependencies are resolved only when Koin asks for this index,
     * and the parameters reach only the delegating branches.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return when (index) {
            0 -> createTaskResultToTaskEntityMapper(scope, parameters)
            1 -> createCommunicationResultMapper(scope, parameters)
            2 -> createRemoteCpmRepository(scope, parameters)
            3 -> createDocumentResultMapper(scope, parameters)
            // The media player content use case is passed by name, so the argument stays bound to
            // the right parameter even if the constructor's parameter order changes. Both it and
            // CreateTimerForVisit are types that SingleDefinitionDispatcher constructs at its
            // indices 16 and 18.
            4 -> MediaPlayerViewModel(
                scope.get<CreateTimerForVisit>(),
                scope.get<SyncRepository>(),
                getMediaPlayerContentUseCase = scope.get<GetMediaPlayerContentUseCase>()
            )
            // It takes no dependencies, so any in-memory state it holds belongs to one instance.
            // Two callers share it only when this index is registered so that Koin reuses the
            // result.
            5 -> InMemoryTaskRepository()
            // Five repositories and the stopwatch factory are resolved in constructor order. A
            // missing binding for any one of them makes the whole branch throw before the object
            // is built.
            6 -> TaskSyncTimerSource(
                scope.get<TaskRepository>(),
                scope.get<StopwatchFactory>(),
                scope.get<LocalUserRepositoryInterface>(),
                scope.get<VisitRepository>(),
                scope.get<TaskStateRepository>(),
                scope.get<SyncRepository>()
            )
            7 -> resolveTrueTime(scope, parameters)
            8 -> resolveAuthenticationService(scope, parameters)
            9 -> provideGson(scope, parameters)
            10 -> provideCustomisedTermsRepository(scope, parameters)
            11 -> provideStorageDependency11(scope, parameters)
            12 -> provideStorageDependency12(scope, parameters)
            13 -> provideStorageDependency13(scope, parameters)
            14 -> provideTaskAssignmentUseCase(scope, parameters)
            15 -> provideUseCase15(scope, parameters)
            16 -> provideGetUserDisplayNameUseCase(scope, parameters)
            17 -> provideUseCase17(scope, parameters)
            18 -> getCustomisedTermsResponseMapper(scope, parameters)
            19 -> provideCreateUnscheduledVisitUseCase(scope, parameters)
            20 -> getUpdateCompletedTaskUseCase(scope, parameters)
            21 -> provideUseCase21(scope, parameters)
            22 -> provideUseCase22(scope, parameters)
            23 -> provideDeleteDbUseCase(scope, parameters)
            24 -> provideUseCase24(scope, parameters)
            25 -> provideDelayUseCase(scope, parameters)
            26 -> provideUseCase26(scope, parameters)
            27 -> provideUseCase27(scope, parameters)
            // Index 28 is the last listed case, so 29 and every unlisted value, negative ones
            // included, fall to getTaskUseCase in the else branch below.
            28 -> provideUseCase28(scope, parameters)
            else -> getTaskUseCase(scope, parameters)
        }
    }
}
