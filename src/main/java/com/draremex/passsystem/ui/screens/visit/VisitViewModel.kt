/*
 * Drives a visit screen through starting, cancelling and finishing a visit. The current screen
 * event lives in visitActive and is exposed as currentVisitState. updateState writes that event
 * only when it changes. A start tap goes onStartVisitClicked → checkLeadSupportSelectionRequired →
 * checkMedicationIntervalWarning → startVisit, and startVisit hands off to startLead or
 * startSupport. The task list, notes and UI model live in the shared VisitState: onComposeLaunched
 * must run before that model is collected, and onComposeDisposed stops it. Connectivity from
 * OnlineCheck only decides whether the medication warning can appear.
 */
package com.draremex.passsystem.ui.screens.visit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.visit.FinishVisitData
import com.draremex.passforcare.domain.usecases.visit.GetSupportVisitTagInUseCase
import com.draremex.passforcare.domain.usecases.visit.HasSeenMedicationIntervalWarningUseCase
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passforcare.domain.usecases.visit.OperationResult
import com.draremex.passforcare.domain.usecases.visit.StartVisitResult
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.VisitCreator
import com.draremex.passforcare.domain.usecases.visit.VisitListUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitResult
import com.draremex.passforcare.domain.usecases.visit.VisitStatusUpdater
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passforcare.domain.usecases.visit.VisitTypeAvailable
import com.draremex.passforcare.domain.usecases.visit.VisitUpdater
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.state.OnlineCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.UUID

/**
 * bookingSource and bookingSourceId may be null: the support-visit check in init is then skipped,
 * and the values are passed on as they are to the start calls and to VisitState.startCollecting.
 */
class VisitViewModel(
  internal val visitId: String,
  private val bookingSource: String?,
  private val bookingSourceId: String?,
  private val customerBid: String,
  private val mediaPlayerState: MediaPlayerState,
  private val startLeadVisitUseCase: VisitUpdater,
  private val startSupportVisitUseCase: VisitStatusUpdater,
  private val cancelVisitUseCase: VisitListUseCase,
  private val finishVisitUseCase: VisitCreator,
  private val updateNotesForVisitUseCase: VisitRepository,
  getTaskIdsForRequestQueueUseCase: TaskRepository,
  private val visitState: VisitState,
  private val repeatingPartialTaskSyncUseCase: RepeatingPartialTaskSyncUseCase,
  private val hasSeenMedicationIntervalWarning: HasSeenMedicationIntervalWarningUseCase,
  private val getSupportVisitTagInUseCase: GetSupportVisitTagInUseCase,
  private val logger: LoggerRepository,
  private val updateTagInLeadSupportSelectionUseCase: VisitRepository,
  ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
  onlineCheck: OnlineCheck,
) : ViewModel() {

  /**
   * The fully qualified class name, used as the tag for every logger.logInfo call here.
   */
  private val logTag = VisitViewModel::class.java.name
  /**
   * A read-only view of the VisitState model; onNotesChanged and onCancelClicked write through
   * visitState.uiStateFlow instead.
   */
  internal val uiStateFlow = visitState.uiStateFlowView

  /**
   * The parent job from onComposeLaunched; cancelling it stops both the task sync and the state
   * collection it launched.
   */
  internal var composeJob: Job? = null

  /** Start, cancel and finish run here, not in viewModelScope, so leaving the screen does not cut them off. */
  private val visitOperationsScope = CoroutineScope(SupervisorJob() + ioDispatcher)
  /**
   * resetState sets this back to false after each cancel, finish or reset.
   */
  internal var medicationWarningShown = false

  /**
   * Starts false, so until OnlineCheck first emits, checkMedicationIntervalWarning treats the
   * device as offline and skips the warning.
   */
  private val networkOnline = MutableStateFlow(false)

  /**
   * The screen's event state; onStartVisitClicked only proceeds while this is IdleEvent.
   */
  private val visitActive = MutableStateFlow<VisitUiEvent>(VisitUiEvent.IdleEvent)

  init {
    // The device counts as online when either transport is up, e.g. wifi=false, cellular=true
    // gives true.
    viewModelScope.launch {
      onlineCheck.isNetworkConnectivityEnabled()
        .map { network -> network.wifi || network.cellular }
        .collectLatest { flag -> networkOnline.value = flag }
    }

    // The elvis returns run while the arguments are evaluated, so a null bookingSource or
    // bookingSourceId ends the coroutine before isSupportVisitActive is called.
    viewModelScope.launch(ioDispatcher) {
      if (mediaPlayerState is MediaPlayerState.MultipleVisit) return@launch

      val isSupportVisit = getSupportVisitTagInUseCase.isSupportVisitActive(
        taskId = visitId,
        customerBid = customerBid,
        taskBid = bookingSource ?: return@launch,
        careworkerBid = bookingSourceId ?: return@launch,
      )

      // Reopening the screen for a support visit already in progress lands straight in
      // VisitStartedEvent; otherwise the event stays Idle.
      if (isSupportVisit) {
        updateState(VisitUiEvent.VisitStartedEvent)
      }
    }
  }

  /**
   * Lazily starts observing on the first subscriber and keeps observing for the life of
   * viewModelScope; readers see an empty list until the repository emits.
   */
  val tasksIdsForRequestQueueStateFlow = getTaskIdsForRequestQueueUseCase.observeTaskIds()
    .stateIn(
      scope = viewModelScope,
      started = SharingStarted.Lazily,
      initialValue = emptyList(),
    )

  /** The same ids, under the name the task screens read. */
  val taskIdsState: StateFlow<List<String>> get() = tasksIdsForRequestQueueStateFlow

  /**
   * Runs inside visitOperationsScope; Failure sends ResetUiStateOnErrorEvent so the screen can
   * recover, and Success sends VisitStartedEvent.
   */
  private suspend fun startLead(visitTagIn: VisitTagIn) {
    when (startLeadVisitUseCase.updateVisit(
      visitId = visitId,
      customerBid = customerBid,
      visitTagIn = visitTagIn,
      bookingSource = bookingSource,
      bookingSourceId = bookingSourceId,
    )) {
      StartVisitResult.Failure -> updateState(VisitUiEvent.ResetUiStateOnErrorEvent)
      StartVisitResult.Success -> updateState(VisitUiEvent.VisitStartedEvent)
    }
  }

  /**
   * Same outcome mapping as startLead, but the support update is not given customerBid.
   */
  private suspend fun startSupport(visitTagIn: VisitTagIn) {
    when (startSupportVisitUseCase.updateVisitStatus(
      visitId = visitId,
      visitTagIn = visitTagIn,
      bookingSource = bookingSource,
      bookingSourceId = bookingSourceId,
    )) {
      StartVisitResult.Failure -> updateState(VisitUiEvent.ResetUiStateOnErrorEvent)
      StartVisitResult.Success -> updateState(VisitUiEvent.VisitStartedEvent)
    }
  }

  /**
   * Only acts while the button offers StartVisit. It sets the selection on the shared
   * startingVisitDetails object so startVisit later reads it, stores true for Lead or false for
   * Support, then resumes the start chain at the medication check.
   */
  fun onLeadSupportSelection(leadSupportSelection: LeadSupportSelection) {
    viewModelScope.launch {
      (uiStateFlow.value.visitButtonState as? VisitStartAction.StartVisit)
        ?.startingVisitDetails
        ?.run {
          this.leadSupportSelection = leadSupportSelection
          updateTagInLeadSupportSelectionUseCase.updateLeadSupportSelection(
            this@VisitViewModel.visitId,
            leadSupportSelection == LeadSupportSelection.Lead,
          )
          checkMedicationIntervalWarning(reason = "onLeadSupportSelection")
        }
    }
  }

  /**
   * The button state is rebuilt from the new notes plus the completed and total task counts. The
   * hasAttempts result feeds only mapVisitState: the model's isTagInAllowed field is copied from
   * the current state.
   */
  fun onNotesChanged(notes: String) {
    visitState.mutableNotesFlow.value = notes
    val currentState = visitState.uiStateFlowView.value
    val tasks = currentState.tasks
    val visitButtonStateNew = visitState.mapVisitState(
      notes = notes,
      index = currentState.completedTaskCount,
      tasks = tasks.size,
      isVisitFeedbackEnabled = currentState.isVisitFeedbackEnabled,
      isTagInAllowed = visitState.hasAttempts(
        tasks = tasks,
      ),
    )
    visitState.uiStateFlow.value = VisitUiModel(
      visitButtonState = visitButtonStateNew,
      visitName = currentState.visitName,
      tasks = tasks,
      completedTaskCount = currentState.completedTaskCount,
      isVisitFeedbackEnabled = currentState.isVisitFeedbackEnabled,
      timings = currentState.timings,
      visitResult = currentState.visitResult,
      showExpandAllTasks = currentState.showExpandAllTasks,
      isMyVisit = currentState.isMyVisit,
      bookingSource = currentState.bookingSource,
      bookingSourceId = currentState.bookingSourceId,
      isTagInAllowed = currentState.isTagInAllowed,
    )

    // The UI model is updated before this save is launched, so the screen reflects the typing at
    // once; each change starts its own save.
    viewModelScope.launch {
      updateNotesForVisitUseCase.saveVisitNote(
        note = notes,
        visitId = visitId,
      )
    }
  }

  /**
   * A tap outside IdleEvent, such as a second tap after VisitStartedEvent, is only logged.
   */
  fun onStartVisitClicked(startingVisitDetails: StartingVisitDetails) {
    val uiModelValue = visitActive.value
    if (uiModelValue !is VisitUiEvent.IdleEvent) {
      viewModelScope.launch {
        logger.logInfo(
          logTag,
          "Unable to start visit, not in expected Idle state but rather, ${visitActive.value.javaClass.name}",
        )
      }
      return
    }
    val visitButtonState = uiStateFlow.value.visitButtonState
    if (visitButtonState is VisitStartAction.StartVisit) {
      // Precedence: a timing warning wins over tag-in, and tag-in wins over lead/support. The
      // warning comes from the argument, while tagInRequired comes from the current button state.
      when {
        startingVisitDetails.warningMessage != null -> {
          updateState(VisitUiEvent.ShowTimingWarningEvent(startingVisitDetails.warningMessage!!))
        }

        visitButtonState.startingVisitDetails.tagInRequired -> {
          updateState(VisitUiEvent.TagIntoVisitEvent)
        }

        else -> checkLeadSupportSelectionRequired()
      }
    }
  }

  /**
   * Returns the event to Idle and allows the medication warning to be considered afresh.
   */
  fun resetState(reason: String) {
    updateState(VisitUiEvent.IdleEvent)
    medicationWarningShown = false
  }

  /**
   * The final start step. It needs both a tag-in and a lead/support selection, even when only one
   * visit type is available. If either is missing it logs and leaves the state unchanged.
   */
  fun startVisit() {
    val visitButtonState = uiStateFlow.value.visitButtonState
    if (visitButtonState is VisitStartAction.StartVisit) {
      val startingVisitDetails = visitButtonState.startingVisitDetails
      val visitTagIn = startingVisitDetails.visitTagIn

      if (visitTagIn == null) {
        viewModelScope.launch {
          logger.logInfo(logTag, "Unable to start visit, visitTagIn is null")
        }
        return
      }

      val leadSupportSelection = startingVisitDetails.leadSupportSelection
      if (leadSupportSelection == null) {
        viewModelScope.launch {
          logger.logInfo(logTag, "Unable to start visit, lead/support selection is null")
        }
        return
      }

      // Runs in visitOperationsScope so the start request survives leaving the screen. With
      // SUPPORT_OR_LEAD, the user's selection picks the path; NONE logs and drops back to Idle.
      visitOperationsScope.launch {
        when (visitButtonState.startingVisitDetails.visitTypeAvailable) {
          VisitTypeAvailable.LEAD -> startLead(visitTagIn)
          VisitTypeAvailable.SUPPORT -> startSupport(visitTagIn)
          VisitTypeAvailable.SUPPORT_OR_LEAD -> when (leadSupportSelection) {
            LeadSupportSelection.Lead -> startLead(visitTagIn)
            LeadSupportSelection.Support -> startSupport(visitTagIn)
          }

          VisitTypeAvailable.NONE -> {
            viewModelScope.launch {
              logger.logInfo(logTag, "Unable to start visit, VisitTypeAvailable is NONE")
            }
            updateState(VisitUiEvent.IdleEvent)
          }
        }
      }
    }
  }

  /**
   * Writes only when the new event differs by equals from the current one.
   */
  fun updateState(uiEvent: VisitUiEvent) {
    if (visitActive.value != uiEvent) {
      visitActive.value = uiEvent
    }
  }

  /**
   * SUPPORT_OR_LEAD asks the user first, and onLeadSupportSelection later continues at
   * checkMedicationIntervalWarning; any other type goes straight to that check.
   */
  fun checkLeadSupportSelectionRequired() {
    val visitButtonState = uiStateFlow.value.visitButtonState
    if (visitButtonState is VisitStartAction.StartVisit) {
      if (visitButtonState.startingVisitDetails.visitTypeAvailable == VisitTypeAvailable.SUPPORT_OR_LEAD) {
        updateState(VisitUiEvent.LeadSupportSelectionEvent)
      } else {
        checkMedicationIntervalWarning(reason = "checkLeadSupportSelectionRequired")
      }
    }
  }

  /**
   * The warning appears only for a Lead selection while online with at least one MEDICATION task.
   * For example, a Support selection with a medication task skips it and calls startVisit
   * directly.
   */
  fun checkMedicationIntervalWarning(reason: String) {
    val visitButtonState = uiStateFlow.value.visitButtonState
    val isOnline = onlineState.value
    if (
      visitButtonState is VisitStartAction.StartVisit &&
      visitButtonState.startingVisitDetails.leadSupportSelection == LeadSupportSelection.Lead &&
      isOnline
    ) {
      if (uiStateFlow.value.tasks.any { it.task.schema == TaskType.MEDICATION }) {
        updateState(VisitUiEvent.ShowMedicationIntervalWarningEvent)
        return
      }
    }
    startVisit()
  }

  /**
   * Clears the stored seen-warning flag before cancelling. On Failure the callback is not invoked;
   * on Success the event returns to Idle and the UI model is emptied before onCancelled runs.
   */
  fun onCancelClicked(onCancelled: () -> Unit) {
    visitOperationsScope.launch {
      hasSeenMedicationIntervalWarning.repository.setHasSeenMedicationIntervalWarning(visitId, hasShown = false)
      when (cancelVisitUseCase.cancelVisit(
        visitId = visitId,
        customerBid = customerBid,
      )) {
        VisitResult.Failure -> {
          updateState(VisitUiEvent.ResetUiStateOnErrorEvent)
          return@launch
        }
        VisitResult.Success -> {
          resetState(reason = "onCancelClicked")
          visitState.uiStateFlow.value = VisitUiModel.empty()
        }
      }

      // A child of the cancel coroutine, so onCancelled runs on mainDispatcher rather than the IO
      // dispatcher.
      launch(mainDispatcher) {
        onCancelled()
      }
    }
  }

  /**
   * Both jobs are children of composeJob, so one cancel in onComposeDisposed stops them together.
   */
  @Synchronized
  fun onComposeLaunched() {
    composeJob = viewModelScope.launch {
      launch {
        repeatingPartialTaskSyncUseCase.start()
      }
      launch {
        visitState.startCollecting(
          visitId = visitId,
          bookingSource = bookingSource,
          bookingSourceId = bookingSourceId,
        )
      }
    }
  }

  // Cancels what onComposeLaunched started, as ViewModelJobDisposer does.
  @Synchronized
  fun onComposeDisposed() {
    composeJob?.cancel()
  }

  /**
   * Notes and feedback are read when the coroutine runs, not when the tap happens. Feedback may be
   * null. Each call sends a fresh UUID as requestId and the current time as leaveTime. Unlike
   * cancel, success does not empty the UI model.
   */
  fun onFinishClicked(visitTagOut: VisitTagIn, onFinished: () -> Unit) {
    visitOperationsScope.launch {
      val finishVisitData = FinishVisitData(
        visitTagOut = visitTagOut,
        notes = visitState.notesFlow.value,
        feedback = feedbackLiveData.value,
      )

      when (finishVisitUseCase.createVisit(
        visitId = visitId,
        customerBid = customerBid,
        finishVisitData = finishVisitData,
        leaveTime = DateTime.now(),
        requestId = UUID.randomUUID(),
      )) {
        OperationResult.Failure -> updateState(VisitUiEvent.ResetUiStateOnErrorEvent)
        OperationResult.Success -> {
          resetState(reason = "onFinishClicked")
          launch(mainDispatcher) {
            onFinished()
          }
        }
      }
    }
  }

  /**
   * Computed on first access only; it is true under the same MultipleVisit condition that makes
   * init skip the support-visit check.
   */
  internal val lazyValue by lazy {
    mediaPlayerState is MediaPlayerState.MultipleVisit
  }

  /**
   * Null until the UI sets it; onFinishClicked reads whatever it holds at finish time.
   */
  val feedbackLiveData = MutableLiveData<FinishVisitRequest.Feedback?>(null)

  private val onlineState: StateFlow<Boolean> = networkOnline

  /**
   * A read-only view of visitActive for the screen to observe.
   */
  val currentVisitState: StateFlow<VisitUiEvent> = visitActive

  /**
   * Passes through the notes flow from VisitState; onFinishClicked reads the same flow.
   */
  internal val sourceStateFlow = visitState.notesFlow

  internal val loadingFlow = visitState.loadingFlow
}
