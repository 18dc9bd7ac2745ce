/*
 * Applies a completion update to a stored task. It loads the task, rewrites the result form inside
 * the task's JSON, optionally appends an attempt to that JSON, and then saves a modified copy. run
 * drives the steps in order: updateResult and addAttempt both change the same JSONObject, which is
 * turned back into a string only after both have run. The user repository supplies the careworker
 * fields written onto the result and the attempt. Any failure inside run is logged and returned as
 * Result.Failure rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase

import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.json.JSONObject

class UpdateCompletedTaskUseCase(
    val taskRepository: LocalTaskRepositoryInterface,
    private val baseRetriableTaskMapper: BaseRetriableTaskMapper,
    private val userRepository: LocalUserRepositoryInterface,
    private val gson: Gson,
    val tempTasksRepository: TempTasksRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, TaskUpdate>() {

    /**
     * Does nothing when addRetry is false. The attempt is always unconfirmed and stores the date
     * as DateTime's string form; a missing bid or display name is stored as an empty string.
     */
    suspend fun addAttempt(addRetry: Boolean, obj: JSONObject, notes: String?, userUUID: String, date: DateTime = DateTimeUtils.now2()) {
        if (addRetry) {
            val attemptToAdd = Attempt(
                date = date.toString(),
                careworkerId = userUUID,
                careworkerBid = userRepository.getUserBid() ?: "",
                notes = notes,
                careworkerDisplay = userRepository.getUserDisplayName() ?: "",
                isConfirmed = false
            )
            baseRetriableTaskMapper.addAttemptToJson(obj, attemptToAdd)
        }
    }

    suspend fun updateResult(
        jsonObj: JSONObject,
        uploadModel: ResidentialTaskBaseUploadModel,
        bodyMapsDataUpdate: String?,
        userUUID: String
    ) {
        val jsonString = gson.toJson(uploadModel)
        // The upload model goes through Gson into a JSONObject so the careworker fields can be set
        // on it; with org.json, putting a null display name or bid leaves that key out instead of
        // storing null.
        val updatedForm = JSONObject(jsonString).apply {
            put("careworkerId", userUUID)
            put("careworkerDisplay", userRepository.getUserDisplayName())
            put("careworkerBid", userRepository.getUserBid())
        }
        bodyMapsDataUpdate.let { BodyMapsMapper.applyToJSONObject(updatedForm, it) }
        baseRetriableTaskMapper.updateResultJsonObj(jsonObj, updatedForm)
    }

    fun updateCompletionStatus(type: TaskType, completionStatus: TaskCompletionStatus): TaskCompletionStatus {
        // Only these four types keep the requested status: for example, MEDICATION returns
        // whatever status was passed in, while every other type is saved as COMPLETE.
        if(type in listOf(TaskType.GENERAL, TaskType.MEDICATION, TaskType.NUTRITION, TaskType.HYDRATION)){
            return completionStatus
        }
        return TaskCompletionStatus.COMPLETE
    }

    override suspend fun run(params: TaskUpdate): Result<Unit, Exception> {
        return try {
            // A missing user UUID becomes an empty string, and that value then goes into both the
            // result and the attempt.
            val cwId = userRepository.getUserUuid() ?: ""
            val taskId = params.taskMetadata.id
            val dbTask = taskRepository.getTask(taskId) ?: throw NullPointerException("task missing in repository: $taskId")

            // A task with no json, or a null result from getSafeJsonObj, fails here with a
            // NullPointerException that the catch below turns into a Failure.
            val resultsJsonObj = dbTask.json?.let { baseRetriableTaskMapper.getSafeJsonObj(it) } ?: throw NullPointerException("json")

            updateResult(jsonObj = resultsJsonObj, uploadModel = params.uploadModel, bodyMapsDataUpdate = params.bodyMapsDataUpdate, cwId)

            addAttempt(
                addRetry = params.addRetry,
                obj = resultsJsonObj,
                notes = params.notes,
                userUUID = cwId
            )

            val completionStatus = updateCompletionStatus(
                type = dbTask.type,
                completionStatus = params.newCompletionStatus
            )

            // json takes the result and attempt edits made to resultsJsonObj above, so those edits
            // must finish first. The task table has no dateCompleted/dateOutcome columns.
            val updatedTask = dbTask.copy(
                status = params.newStatus,
                completionStatus = completionStatus,
                json = resultsJsonObj.toString()
            )
            // The temp repository is written before the main upsert, so if addTask throws,
            // upsertTask is skipped and the failure is returned.
            withContext(coroutineContext){
                tempTasksRepository.addTask(updatedTask, "DefaultTempTaskRepositoryKey")
                taskRepository.upsertTask(updatedTask)
            }

            logger.d(UpdateCompletedTaskUseCase::class.java, "Task has been updated in the db. taskId: $taskId, taskDisplay: ${dbTask.taskDisplay}, cwId: $cwId")

            Result.Success(Unit)
        } catch (e: Exception) {
            logger.e(UpdateCompletedTaskUseCase::class.java, e)
            Result.Failure(e)
        }
    }

}
