/*
 * Expands stored task entities into retry rows, one RetryTaskModel per attempt that
 * BaseRetriableTaskMapper finds in each entity's JSON. Every row copies the entity's id, type,
 * display text and times, then adds the attempt's carer, notes and date, a carer photo key lookup,
 * and a flag set when the entity id is among the pending task ids. Output follows the order of the
 * input entities, then the order of their attempts.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetPendingTasksIdsUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import org.joda.time.DateTime

class TaskEntity2RetryTaskMapper(
        private val baseRetriableTaskMapper: BaseRetriableTaskMapper,
        private val getCareWorkerPhotoKeyUseCase: GetCareWorkerPhotoKeyUseCase,
        private val getPendingTasksIdsUseCase: GetPendingTasksIdsUseCase
) {

    /**
     * Flattens the lists: an entity with three attempts gives three rows, and one with a null
     * attempt list gives none.
     */
    fun map(from: List<TaskEntity>): List<RetryTaskModel> {
        val result = mutableListOf<RetryTaskModel>()
        for (entity in from) {
            result.addAll(map(entity))
        }
        return result
    }

    fun map(from: TaskEntity): List<RetryTaskModel> {
        val allTaskAttempts = baseRetriableTaskMapper.getTaskAttempts(from.json)
        // A null attempt list yields an empty list rather than an error.
        val attempts = if (allTaskAttempts != null) {
            val result = ArrayList<RetryTaskModel>(allTaskAttempts.size)
            for (taskAttempt in allTaskAttempts) {
                // The pending ids are read once for each attempt, with an empty list as default,
                // and a row is flagged uploading when its entity id is among them.
                result.add(RetryTaskModel(
                        id = from.id,
                        type = from.type,
                        taskDisplay = from.taskDisplay,
                        cwBid = taskAttempt.careworkerBid,
                        cwDisplay = taskAttempt.careworkerDisplay,
                        cwPhotoKey = getCareWorkerPhotoKeyUseCase.justValueOrDefault(taskAttempt.careworkerBid),
                        notes = taskAttempt.notes.orEmpty(),
                        start = from.start,
                        end = from.end,
                        attemptDate = DateTime(taskAttempt.date),
                        isUploading = getPendingTasksIdsUseCase.justValueOrDefault(default = emptyList()).contains(from.id)
                ))
            }
            result
        } else {
            emptyList()
        }
        return attempts
    }
}
