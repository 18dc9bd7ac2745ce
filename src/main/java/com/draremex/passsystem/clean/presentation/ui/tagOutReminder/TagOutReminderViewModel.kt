/*
 * Schedules tag-out reminders on a main-thread Handler and hands each due reminder to the UI
 * through a channel-backed flow. observeReminders stores an owner label and collects the use
 * case's change stream. Each emission posts a ShowTagOutReminder run, delayed until the first
 * reminder's time. That run reads the reminders again under the shared mutex and reposts itself
 * while the first one is still in the future. It skips when the dialog flag is set and otherwise
 * sends the reminder. onStop clears pending runs and onResume resets the dialog flag.
 */
package com.draremex.passsystem.clean.presentation.ui.tagOutReminder

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.weltaLia.ManageTagOutRemindersUseCase
import com.draremex.passforcare.domain.usecases.weltaLia.TagOutReminder
import com.draremex.passforcare.domain.usecases.weltaLia.TagOutReminderType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import kotlin.math.max

class TagOutReminderViewModel(
    private val manageTagOutRemindersUseCase: ManageTagOutRemindersUseCase,
    private val logger: LoggerRepository,
): ViewModel() {

    /**
     * While true, a due run returns without sending or reposting, so that reminder waits for a
     * later run; onResume sets it back to false.
     */
    var isTagOutReminderDialogVisible = false
    private val foregroundTimeoutTimerHandler = Handler(Looper.getMainLooper())

    /**
     * Created with no capacity, so a send suspends until the flow's collector takes the reminder;
     * receiveAsFlow hands each reminder to one collector only.
     */
    private val _showTagOutReminderEvent = Channel<TagOutReminder>()
    private val showTagOutReminderEvent = _showTagOutReminderEvent.receiveAsFlow()
    fun getShowTagOutReminderEvent(): Flow<TagOutReminder> = showTagOutReminderEvent
    /**
     * Owner label that appears only in log messages; observeReminders sets it.
     */
    private var ACTIVITY_TAG: String = "NONE"

    private suspend fun listenForReminders(){
        logger.logWarning(TAG, "START listenForReminders ${ACTIVITY_TAG}")
        val reminders = manageTagOutRemindersUseCase.listenForChanges()
        reminders.collect{
            logger.logWarning(TAG, "Collecting for ${ACTIVITY_TAG}")
            // Shared lock keeps the listener and the scheduled reminder check from interleaving
            val mutex = TagOutReminderMutexProvider.mutex
            mutex.withLock {
                logger.logWarning(TAG, "listener in lock for ${ACTIVITY_TAG}")
                // A null or empty list schedules nothing for this emission.
                val reminder = it?.firstOrNull() ?: run {
                    logger.logWarning(TAG, "listener leaving lock for ${ACTIVITY_TAG}")
                    return@withLock
                }
                val time = DateTime.now()
                // If the reminder is due at 10:00:05 and it is now 10:00:00, the delay is 5000 ms;
                // a past or null time gives 0, so the run is posted at once.
                val delay = max((reminder.time?.millis ?: time.millis) - time.millis, 0L)
                // Each emission posts a new runnable and leaves earlier pending ones in place;
                // every run checks the state again under the lock.
                postShowTagOutReminder(delay)
                logger.logWarning(TAG, "listener leaving lock for ${ACTIVITY_TAG}")
            }
        }
        logger.logWarning(TAG, "END listenForReminders $ACTIVITY_TAG")
    }

    inner class ShowTagOutReminder(): Runnable {
        override fun run() {
            // Runs on viewModelScope, so it stops when the ViewModel is cleared. The mutex keeps
            // this check-and-send from interleaving with the listener.
            viewModelScope.launch {
                TagOutReminderMutexProvider.mutex.withLock {
                    logger.logWarning(TAG, "in lock for $ACTIVITY_TAG")
                    logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()} ${Thread.currentThread().name}")
                    val reminders = manageTagOutRemindersUseCase.getTagOutReminders()
                    val reminderState = reminders?.firstOrNull() ?: run {
                        logger.logWarning(TAG, "No reminders to show")
                        logger.logWarning(TAG, "leaving lock for $ACTIVITY_TAG")
                        return@withLock
                    }
                    logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()} Got reminder state ${reminderState.toKey()}")
                    // A null time counts as due and falls through to the visibility check.
                    if (reminderState.time?.isAfterNow == true){
                        logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()} Time is after now, rescheduling ${reminderState.toKey()}")
                        val time = DateTime.now()
                        val delay = max(reminderState.time.millis - time.millis, 0L)
                        // Reposts this same runnable for the remaining time instead of sending
                        // early.
                        foregroundTimeoutTimerHandler.postDelayed(this@ShowTagOutReminder, delay)
                        logger.logWarning(TAG, "leaving lock for $ACTIVITY_TAG")
                        return@withLock
                    }
                    logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()} Moving on to checking if dialog is visible ${reminderState.toKey()}")
                    if (isTagOutReminderDialogVisible) {
                        logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()}: Tag out reminder already visible, postponing ${reminderState.toKey()}")
                        logger.logWarning(TAG, "leaving lock for $ACTIVITY_TAG")
                        return@withLock
                    }
                    logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()}: Showing reminder for ${reminderState.toKey()}")
                    // Suspends with the mutex held until the UI collects, which blocks the
                    // listener meanwhile.
                    _showTagOutReminderEvent.send(reminderState)

                    logger.logWarning(TAG, "after send leaving lock for $ACTIVITY_TAG")
                }
            }
        }
    }

    /**
     * Stores the shown state in the repository that matches the reminder type, on a background
     * launch.
     */
    fun markTagOutReminderVisible(visitId: String, type: TagOutReminderType){
        viewModelScope.launch {
            logger.logWarning(TAG, "${this@TagOutReminderViewModel.hashCode()}: markTagOutReminderVisible - $visitId, $type")
            val repositoryTagIn =  manageTagOutRemindersUseCase.repositoryTagIn
            when(type){
                TagOutReminderType.VISIT_TIME_REMAINING -> repositoryTagIn.markTimeRemainingTagOutReminderShown(visitId)
                TagOutReminderType.LAST_TASK_COMPLETED -> repositoryTagIn.markLastTaskTagOutReminderShown(visitId)
            }
        }
    }

    /**
     * Suspends for as long as the change stream keeps emitting, so the caller's scope sets the
     * listener's lifetime.
     */
    suspend fun observeReminders(owner: String = "UNKNOWN") {
        ACTIVITY_TAG = owner
        listenForReminders()
    }

    fun onResume() {
        isTagOutReminderDialogVisible = false
    }

    fun onStop() {
        // A null token removes every pending callback on this Handler, including self-reposted
        // runs; later posts schedule again.
        foregroundTimeoutTimerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * With the default delay of 0, the check runs on the next turn of the main loop.
     */
    fun postShowTagOutReminder(delayMillis: Long = 0L) {
        foregroundTimeoutTimerHandler.postDelayed(ShowTagOutReminder(), delayMillis)
    }

    companion object {
        private const val TAG = "TagOutReminderViewModel"
    }
}
