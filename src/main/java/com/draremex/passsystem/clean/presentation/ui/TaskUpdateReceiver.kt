/*
 * Listens for the app's task-upload broadcast, passes the task id to the uploading-state use case,
 * then forwards it to the onUpdate callback; sendIntent builds the matching broadcast.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.utils.justValueOrDefault
import org.koin.java.KoinJavaComponent

class TaskUpdateReceiver(
    val onUpdate: (String) -> Unit = {}
) : BroadcastReceiver() {
    interface TaskUpdateReceiverListener {
        fun onTaskUpdated(taskId: String?)
    }

    // Resolved lazily from Koin on first use, which is the first matching broadcast.
    private val updateTaskUploadingState: UpdateTaskUploadingState by KoinJavaComponent.inject(UpdateTaskUploadingState::class.java)
    val intentFilter: IntentFilter = IntentFilter(TASK_UPLOAD_ACTION)


    override fun onReceive(context: Context?, intent: Intent?) {
        if (TASK_UPLOAD_ACTION == intent?.getAction()) {
            // A broadcast without the id extra ends here, with no state change and no callback.
            val taskId: String = intent?.getStringExtra(Companion.TASK_ID) ?: return
            // The id is paired with false and handed to the use case before the callback runs.
            updateTaskUploadingState.justValueOrDefault(Pair(taskId, false))
            onUpdate.invoke(taskId)
        }
    }

    companion object {
        const val TASK_UPLOAD_ACTION: String = "com.draremex.passforcare.TASK_UPLOAD_ACTION"
        const val TASK_ID: String = "TaskUpdateReceiver.TASK_ID"

        /**
         * Limits delivery to this app's package; TaskUpdateBroadcaster.init must run first, or
         * reading its lateinit context throws.
         */
        fun sendIntent(taskId: String?): Intent {
            return Intent(TASK_UPLOAD_ACTION).setPackage(TaskUpdateBroadcaster.context.packageName).putExtra(TASK_ID, taskId)
        }
    }
}
