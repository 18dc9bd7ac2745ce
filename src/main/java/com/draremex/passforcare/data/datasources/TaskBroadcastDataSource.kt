/*
 * Forwards session events to the uploader. A started session uploads that task, and a cleared
 * session uploads med history.
 */
package com.draremex.passforcare.data.datasources

import app.upload.TaskUploader

class TaskBroadcastDataSource(private val broadcaster: TaskUploader) : SessionListener {
    override fun onSessionStarted(taskId: String) {
        broadcaster.uploadTask(taskId)
    }
    override fun onSessionCleared() {
        broadcaster.uploadMedHistory()
    }
}
