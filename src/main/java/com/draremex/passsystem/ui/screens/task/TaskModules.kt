/*
 * Declares two Koin modules for the task screens. taskViewModelModule builds TaskStateController
 * from a TaskStateControllerParams passed at lookup plus injected use cases, and registers the
 * completion controller and the checker. taskModule registers the use cases, mappers, repository,
 * providers and TaskJourney that feed those controllers. Most entries are factories, so each
 * lookup gets a new instance, while the feedback provider is one shared single. TaskJourney
 * resolves the TaskStateController from this graph with parametersOf.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.TaskDetails
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

object TaskModules {
    val taskViewModelModule = module {
        // The definition expects exactly one TaskStateControllerParams at lookup. A null initial
        // state is replaced by TaskDetails built from an empty list and false, in its loading
        // form. Every other argument is resolved by type, so each must be registered in a loaded
        // module.
        viewModel { (parameters: TaskStateControllerParams) ->
            TaskStateController(
                initialOrCompletedTaskState = parameters.initialTaskState ?: TaskDetails(
                    emptyList(), false
                ).asLoading(),
                taskInformation = parameters.extractedTask,
                doneTasksSummary = parameters.doneTaskListWithSource,
                anyLinkedTasksCompleted = parameters.anyTasksInVisitComplete,
                isVisitsEnabled = parameters.isVisitsEnabled,
                getTaskDetailsUseCase = get(),
                getContactAndScheduleDetailsUseCase = get(),
                updateTaskUseCase = get(),
                addAdhocScheduleUseCase = get(),
                isTheFirstVisitPauseReasonUseCase = get(),
                notificationContactHelperUseCases = get(),
                taskAuthenticationAlertFactory = get(),
                pauseReasonMapper = get(),
                getStartTaskMetaTypeUseCase = get(),
                scheduleDateTime = get(),
                getTaskSettingsUseCase = get(),
                requestLocationUseCase = get(),
                schedulePreviousActivities = get(),
                subscribeToContactUpdatesUseCase = get(),
                deregisterContactListenerUseCase = get(),
                saveSlotsUseCase = get(),
                mindMapRecordManager = get(),
                getJourneyUseCase = get(),
                validateSchedulesAgainstPeopleUseCase = get(),
                checkVisitsInSlotUseCase = get(),
                beaconDataCleanUppingAlerts = get(),
                getIsBeaconsInstalledUseCase = get(),
            )
        }

        factoryOf(::DefaultTasksInVisitCompleteChecker) bind TasksInVisitCompleteChecker::class

        // The constructor arguments are resolved by type, and the instance is exposed through the
        // TaskCompletionStateController interface.
        viewModelOf(::TaskCompletionStateControllerImpl) bind TaskCompletionStateController::class
    }

    val taskModule = module {
        // This factory is registered under the LoadInfoUseCase.Name qualifier, so a lookup must
        // pass that qualifier to get it.
        factory(LoadInfoUseCase.Name) {
            LoadInfoUseCase(
                createAdhocTaskInformationUseCase = get(),
                getServiceUserName = get(),
                getAllSchedulesDetailsUseCase = get(),
                getLatestContactPersonUseCase = get(),
                taskRecordProjectionMapper = get(),
            )
        }

        viewModelOf(::TaskInformationModel)

        factoryOf(::TaskOutcomeRepositoryImpl) bind TaskOutcomeRepository::class

        factoryOf(::TimerHandler) bind (TimerHandler::class)

        factoryOf(::TaskStateMapper) bind (TaskStateMapper::class)

        factoryOf(::TaskInformationUseCases)

        // Builds completion parameters from the values supplied at lookup and exposes them as
        // TaskJourneyModelParams.
        factory { params ->
            TaskCompletionStateControllerParams(
                jobState = params.get(),
                anyMedsComplete = params.get(),
                isAdhocTask = params.get(),
            )
        } bind TaskJourneyModelParams::class

        factoryOf(::DefaultTasksInVisitCompleteChecker) bind TasksInVisitCompleteChecker::class

        factoryOf(::GetLastgoodResultFromTask) bind LastSyncResultUseCase::class

        factoryOf(::CreateTimerForLastSync) bind LastSyncTimerFromTaskDetails::class

        // TaskJourney is created on each lookup, with its constructor arguments resolved by type,
        // and is exposed as TaskJourneyModelCreatorD.
        factoryOf(::TaskJourney) bind TaskJourneyModelCreatorD::class

        factory<ConfirmationQuestionsProvider> {
            SimpleConfirmationQuestionsProvider()
        }

        // single keeps one provider for the whole Koin context, unlike the factories above.
        single<ExpirationFeedbackProvider> {
            RipFeedbackProvider1(
                carerCollectedFeedbackUseCase = get(),
                performFeedbackSubmissionUseCase = get(),
            )
        }

    }
}
