/*
 * Implements TaskUploader by sending broadcasts whose actions are built from broadcastPrefix; the
 * task broadcast is limited to this app's package and carries the task id as an extra.
 */
package app.upload

import android.content.Context
import android.content.Intent

class TaskBroadcaster(
    val applicationContext: Context,
    val broadcastPrefix: String,
) : TaskUploader {
    override fun uploadTask(taskId: String) {
        applicationContext.sendBroadcast(
            Intent("$broadcastPrefix.TASK_UPLOAD_ACTION")
                .setPackage(applicationContext.packageName)
                .putExtra("TaskUpdateReceiver.TASK_ID", taskId),
        )
    }

    override fun uploadMedHistory() {
        applicationContext.sendBroadcast(
            Intent("$broadcastPrefix.MED_HISTORY_UPLOAD_ACTION"),
        )
    }

    companion object
}
