/*
 * Drives an offline/upload status bar from one SyncState LiveData: when the selected target last
 * synced, whether that label should show, how many tracked upload work items are still queued, and
 * how many medication tasks are overdue. setSyncTargetType chooses the target and
 * getLastSyncString sends it to the matching use case; each callback copies the time into the
 * state and calls startObservingTimeSinceSync, which arms a two-minute timer that fetches again.
 * setup watches WorkManager items tagged "trackedUploadItem", and refreshNumbers recounts them and
 * schedules its own re-run for when a warning task will cross the threshold. onCleared cancels
 * both timers.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.mapping.DateTimeUtils
import com.draremex.passforcare.data.datasources.TimeTagStringModel
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.clean.domain.usecase.booking.GetLastBookingSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetCareWorkerLastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetCustomerLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeLastSyncTime
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2LastSyncTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFormattedLastTaskSyncTime
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.offlinebar.model.SyncState
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.google.gson.Gson
import org.joda.time.DateTime
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.concurrent.schedule
import kotlin.math.abs
import kotlinx.coroutines.launch

class UploadStatusViewModel(
    private val getFormattedLastTaskSyncTime: GetFormattedLastTaskSyncTime,
    private val getLastBookingSyncTimeUseCase: GetLastBookingSyncTimeUseCase,
    private val getCustomerLastSyncTime: GetCustomerLastSyncTime,
    private val getCareWorkerLastSyncedTimeUseCase: GetCareWorkerLastSyncTimeUseCase,
    private val getOfficeTaskSyncStringTime: GetOfficeLastSyncTime,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val workManager: WorkManager,
    private val getPpeSuppliesV2LastSyncTimeUseCase: GetPpeSuppliesV2LastSyncTimeUseCase,
    private val gson: Gson,
    private val getCustomisedTerms: GetCustomisedTerms
) : BaseConnectivityViewModel() {


    /**
     * Set in init and afterwards only replaced through copy(), so the value?.let guards in the
     * fetch methods find a state to copy.
     */
    private val _syncState = MutableLiveData<SyncState>()
    val syncState: LiveData<SyncState> = _syncState

    /**
     * Chooses which branch getLastSyncString takes; ACTIONS until setSyncTargetType changes it.
     */
    private var localSyncTargetType: SyncTargetType =
        SyncTargetType.ACTIONS
    private var _additionalText: String? = null
    /**
     * Returns an empty string when no text was given to setSyncTargetType.
     */
    val additionalText: String get() = _additionalText ?: ""
    private var localEntityId: String? = null
    /**
     * This task and timer re-fetch the last-sync time; they are replaced on every
     * startObservingTimeSinceSync call.
     */
    private var lastSyncTimerTask: TimerTask? = null
    private var lastSyncTimer: Timer? = null
    /**
     * This timer and activeTimerTask re-run refreshNumbers; they are cancelled at the start of
     * every recount, so at most one re-run is pending.
     */
    private var activeTimer: Timer? = null
    private var lastSyncTime: DateTime? = null
    private var activeTimerTask: TimerTask? = null
    /**
     * Time of the oldest queued medication task, or null when none is queued; written only by
     * refreshNumbers.
     */
    var lastSyncedMedTaskTime: DateTime? = null
        private set

    internal fun getLastSyncString() {
        // Each branch starts an asynchronous fetch; the state changes later, in the use case
        // callback, not before this returns.
        when (localSyncTargetType) {
            SyncTargetType.ACTIONS,
            SyncTargetType.ACTIONS_MEDICATIONS,
            SyncTargetType.ACTIONS_OBSERVATIONS,
            SyncTargetType.ACTIONS_GENERAL_TASK,
            SyncTargetType.ACTIONS_CARE_TRACK -> getLastTaskSyncString(false)

            // Same task time as the ACTIONS variants, but the callback labels the state VISITS
            // instead of the current target type.
            SyncTargetType.VISITS -> getLastTaskSyncString(true)
            SyncTargetType.BOOKINGS -> getLastBookingsSyncString()
            // Both share one fetch; getLastCustomerSyncString picks the label from whether
            // localEntityId is set.
            SyncTargetType.CUSTOMERS,
            SyncTargetType.CUSTOMER -> getLastCustomerSyncString()

            SyncTargetType.CUSTOMER_DOCUMENTS -> getLastCustomerDocumentsSyncString()
            SyncTargetType.CAREWORKERS -> getLastCareWorkersSyncString()
            SyncTargetType.CAREWORKER -> getLastCareWorkerSyncString()
            SyncTargetType.PPE -> getLastPpeSyncString()
            SyncTargetType.OFFICE -> getOfficeTaskSyncString()
            SyncTargetType.CPM -> getCPMSyncString()
            SyncTargetType.MAR_CHART -> getMarChartSyncString()
        }
    }

    /**
     * Fetches the last synchronization time for CPM and updates the UI state.
     */
    internal fun getCPMSyncString() {
        // Reads the customer last-sync time for localEntityId; a failure leaves the state
        // unchanged because the error lambda is empty.
        getCustomerLastSyncTime(
            viewModelScope, GetCustomerLastSyncTime.Params(localEntityId)

        ) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = SyncTargetType.CPM,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, {})
        }
    }

    /**
     * Fetches the last synchronization time for MAR Chart and updates the UI state.
     */
    internal fun getMarChartSyncString() {
        getCustomerLastSyncTime(
            viewModelScope, GetCustomerLastSyncTime.Params(localEntityId)

        ) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = SyncTargetType.MAR_CHART,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, {})
        }
    }

    internal fun getLastTaskSyncString(visitsEnabled: Boolean) {
        // The ACTIONS variants keep localSyncTargetType as the label, so each one keeps its own
        // name in the state.
        getFormattedLastTaskSyncTime(viewModelScope, Unit) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = if (visitsEnabled) SyncTargetType.VISITS else localSyncTargetType,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, {})
        }
    }

    internal fun getLastBookingsSyncString() {
        // Takes no entity id, so the time covers bookings as a whole regardless of localEntityId.
        getLastBookingSyncTimeUseCase(viewModelScope) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = SyncTargetType.BOOKINGS,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, {})
        }
    }

    internal fun getLastCustomerDocumentsSyncString() {
        getCustomerLastSyncTime(
            viewModelScope, GetCustomerLastSyncTime.Params(localEntityId)

        ) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = SyncTargetType.CUSTOMER_DOCUMENTS,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, {})
        }
    }

    /**
     * Labels the result CUSTOMER when an entity id was set and CUSTOMERS otherwise, using the same
     * use case either way.
     */
    internal fun getLastCustomerSyncString() {
        getCustomerLastSyncTime(
            viewModelScope, GetCustomerLastSyncTime.Params(localEntityId)

        ) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = if (localEntityId != null) SyncTargetType.CUSTOMER else SyncTargetType.CUSTOMERS,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, { })
        }
    }

    internal fun getLastCareWorkersSyncString() {
        // Passes null rather than localEntityId, unlike getLastCareWorkerSyncString, which passes
        // the id.
        getCareWorkerLastSyncedTimeUseCase(viewModelScope, null) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = SyncTargetType.CAREWORKERS,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, { })
        }
    }

    internal fun getLastCareWorkerSyncString() {
        getCareWorkerLastSyncedTimeUseCase(
            viewModelScope, localEntityId
        ) { result ->
            result.result({ time ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        lastSyncedTarget = SyncTargetType.CAREWORKER,
                        lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                    )
                    startObservingTimeSinceSync(time)
                }
            }, { })
        }
    }

    internal fun getLastPpeSyncString() {
        // This callback gets the time directly, with no success/failure wrapper, so there is no
        // error branch.
        getPpeSuppliesV2LastSyncTimeUseCase(viewModelScope) { time ->
            _syncState.value?.let { value ->
                _syncState.value = value.copy(
                    lastSyncedTarget = SyncTargetType.PPE,
                    lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                )
                startObservingTimeSinceSync(time)
            }
        }
    }

    internal fun getOfficeTaskSyncString() {
        getOfficeTaskSyncStringTime(viewModelScope, Unit) { result ->
            result.result(
                { time ->
                    _syncState.value?.let { value ->
                        _syncState.value = value.copy(
                            lastSyncedTarget = SyncTargetType.OFFICE,
                            lastSyncedTime = time?.let { DateTimeUtils.formatIsoDateTime(it) } ?: "NotSyncedYet"
                        )
                        startObservingTimeSinceSync(time)
                    }
                }, { })
        }

    }

    internal fun getCustomisedTerms() {
        // Writes only the terms field; passes no failure lambda, and every other field of the
        // state is kept.
        getCustomisedTerms.invoke(viewModelScope) { result ->
            result.result({ customisedTermRequestEntity ->
                _syncState.value?.let { value ->
                    _syncState.value = value.copy(
                        terms = customisedTermRequestEntity
                    )
                }
            })
        }
    }

    /**
     * 120000 ms, used both as the re-fetch delay and as the age after which the last-synced label
     * is shown.
     */
    internal val timeForObservingTimer: Long get() = TimeUnit.MINUTES.toMillis(2)

    // Function to set the sync target type and optionally update the UI immediately
    internal fun setSyncTargetType(
        targetType: SyncTargetType,
        forceUpdate: Boolean = false,
        entityId: String? = null,
        additionalText: String? = null
    ) {
        // Every call overwrites all three values, so omitting entityId or additionalText clears
        // what an earlier call set.
        _additionalText = additionalText
        localSyncTargetType = targetType
        localEntityId = entityId
        // Without forceUpdate the new target shows only after the next timer tick or WorkManager
        // emission calls getLastSyncString.
        if (forceUpdate) {
            getLastSyncString()
        }
    }

    init {
        // Starts hidden with zero counts and no terms; the fetch methods copy this value, so it
        // must exist before any of them run.
        _syncState.value =
            SyncState(
                lastSyncedStateVisible = false,
                lastSyncedTarget = localSyncTargetType,
                lastSyncedTime = "",
                itemsOffline = 0,
                criticalItemsOffline = 0,
                terms = null
            )
    }

    fun setup(lifecycleOwner: BaseFragment.ViewLifecycleOwner) {
        // The observation is tied to lifecycleOwner; each emission reads settings and falls back
        // to a 300 s threshold when settings or the threshold are null.
        safelyObserve(
            workManager.getWorkInfosByTagLiveData("trackedUploadItem"),
            lifecycleOwner
        ) { allWorkItems ->
            getSettingsUseCase(viewModelScope, { settings ->
                refreshNumbers(allWorkItems.toMutableList(), settings?.uploadWarningThresholdSeconds ?: 300L)
                // After the counts are refreshed, the last-sync label for the current target is
                // fetched again.
                getLastSyncString()
                getLastSyncString()
            })
        }
    }

    internal fun refreshNumbers(
        allWorkItems: List<WorkInfo>,
        uploadWarningThresholdSeconds: Long
    ) {
        // Cancelling first keeps a re-run from an earlier list from overwriting the counts for
        // this list.
        activeTimerTask?.cancel()
        activeTimer?.cancel()
        // Only ENQUEUED and BLOCKED items count as offline; running, finished, failed or cancelled
        // ones are left out.
        val queuedWorkItems = allWorkItems.filter {
            it.state == WorkInfo.State.ENQUEUED ||
                    it.state == WorkInfo.State.BLOCKED
        }
        // Items with no medication tag are dropped here, so itemsOffline can exceed the number of
        // tasks checked for overdue.
        val queuedTasks = queuedWorkItems.mapNotNull { workInfo ->
            workInfo.tags.asSequence().mapNotNull {
                TimeTagStringModel.fromTag(
                    it
                )
            }.find {
                // find takes the first parsable tag with a medication type; tags that fromTag
                // cannot parse are skipped by mapNotNull.
                it.postEntityType == PostEntityType.MED_TASK || it.postEntityType == PostEntityType.ADHOC_MED_TASK
            }
        }.sortedBy { it.time }
        // After the ascending sort, index 0 is the oldest queued medication task.
        lastSyncedMedTaskTime = if (queuedTasks.isNotEmpty()) DateTime(queuedTasks[0].time) else null
        val queuedOverdueTasks =
            queuedTasks.filter { (abs(DateTime.now().millis - it.time)) > uploadWarningThresholdSeconds * 1000L }
        val queuedWarningTasks = queuedTasks.minus(queuedOverdueTasks.toSet())
        // The Timer re-run is moved to the main thread, so the value is set directly. Once any task is
        // overdue, tasksOverdue reports every queued medication task, not just the overdue ones.
        _syncState.run {
            value?.copy(
                itemsOffline = queuedWorkItems.size,
                criticalItemsOffline = if (queuedOverdueTasks.isNotEmpty()) queuedTasks.size else 0
            )?.let { value = it }
        }
        // The smallest timestamp is the oldest warning task, the first one to cross the threshold.
        val conditionItem = queuedWarningTasks.minByOrNull {
            abs(it.time)
        }
        if (conditionItem != null) {
            // The delay is the time left until the task reaches the threshold plus 100 ms. With a
            // 300 s threshold, a task tagged 60 s ago re-runs the count in 240.1 s. The re-run uses
            // the same work item list, so it does not wait for a new WorkManager emission.
            activeTimerTask = Timer().also { activeTimer = it }.schedule(
                ((uploadWarningThresholdSeconds * 1000L - abs(System.currentTimeMillis() - conditionItem.time)) + 100).coerceAtLeast(0L)
            ) {
                // Launching in viewModelScope moves the recount off the Timer thread onto the
                // scope's main dispatcher.
                viewModelScope.launch { refreshNumbers(allWorkItems, uploadWarningThresholdSeconds) }
            }
        }
    }

    /**
     * Each fetch callback ends here, so a non-null time keeps a two-minute fetch loop running
     * until onCleared or a null time.
     */
    internal fun startObservingTimeSinceSync(timeSinceSync: DateTime?) {
        // A null time leaves lastSyncTime and the visibility flag as they were.
        if (timeSinceSync == null) return
        lastSyncTime = timeSinceSync
        updateStateAfterObserving()

        // Cancel any existing timer and create new one with updated time
        lastSyncTimerTask?.cancel()
        lastSyncTimer?.cancel()
        // The task fires once; the fetch it starts calls this method again, which re-arms it.
        lastSyncTimerTask = Timer().also { lastSyncTimer = it }.schedule(timeForObservingTimer) {
            getLastSyncString()
        }
    }

    private fun updateStateAfterObserving() {
        // Subtracting the sync instant from now gives the elapsed milliseconds, compared with
        // 120000: synced 3 minutes ago gives 180000, so the label is shown. The !! holds because
        // the only caller sets lastSyncTime first.
        val isAfter =
            DateTime.now().minus(lastSyncTime!!.millis)
                .isAfter(timeForObservingTimer)
        // Being offline shows the label even when the last sync is recent.
        _syncState.value?.let { value ->
            _syncState.value = value.copy(lastSyncedStateVisible = isAfter || !isOnline())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Timers need to be cancelled because they are referencing [this].
        lastSyncTimerTask?.cancel()
        activeTimerTask?.cancel()
        lastSyncTimer?.cancel()
        activeTimer?.cancel()
        // Clearing the fields drops the last references to the cancelled timers and tasks.
        lastSyncTimer = null
        activeTimer = null
        activeTimerTask = null
        lastSyncTimerTask = null
    }

}
