/*
 * Requests uploads: a single task by its id, or the med history.
 */
package app.upload

interface TaskUploader {
    fun uploadTask(taskId: String)

    fun uploadMedHistory()
}
