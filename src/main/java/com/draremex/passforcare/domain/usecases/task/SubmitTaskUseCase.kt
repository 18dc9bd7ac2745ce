/*
 * Builds a task completion request from a submitted result and hands it to the task repository,
 * uploading images and advancing the visit on a final submit. submit reads the user's name, uuid
 * and office id. It maps the result status and builds a CompleteTaskRequest. It then picks the
 * task to store: on a retry-refusal it rewrites the request's attempts and keeps the task as is;
 * otherwise it may upload images and copies the task with the new completion status. addImages is
 * the final-submit flag throughout, and its negation is passed to completeTask.
 */
package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.data.utils.ScheduledInfoParser
import com.draremex.passforcare.domain.entities.AdhocRequest
import com.draremex.passforcare.domain.entities.CompleteTaskRequest
import com.draremex.passforcare.domain.entities.GeneralTaskResultStatus
import com.draremex.passforcare.domain.entities.ITaskResult
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime

class SubmitTaskUseCase(
    private val userRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryTask: TaskRepository,
    private val repositoryTagIn: VisitRepository,
    private val repositoryImage: ImageRepository2
) {
    suspend fun submit(
        task: Task,
        data: TaskResult,
        status: GeneralTaskResultStatus,
        isAdhoc: Boolean,
        addImages: Boolean
    ) {
        // Missing user values become empty strings instead of stopping the submit, so the request
        // is always built.
        val userName = userRepositoryInterface.getUserName() ?: ""
        val userUuid = userRepositoryInterface.getUserUuid() ?: ""
        val officeBid = userRepositoryInterface.getOfficeBid() ?: ""
        // The when is exhaustive over the three result statuses, so a new GeneralTaskResultStatus
        // will not compile until it is mapped here.
        val taskCompletionStatus: TaskCompletionStatus = when (status) {
            GeneralTaskResultStatus.READY -> TaskCompletionStatus.READY
            GeneralTaskResultStatus.COMPLETE -> TaskCompletionStatus.COMPLETE
            GeneralTaskResultStatus.PARTIAL -> TaskCompletionStatus.PARTIAL
        }
        val customerBid = task.customerBid ?: ""
        val taskId = task.id ?: ""
        val partialSubmit: Boolean = status == GeneralTaskResultStatus.PARTIAL
        // On a PARTIAL submit the request carries data.removeCompletedFields() instead of data,
        // and the attempt edits below act on whichever object the request holds.
        val completeTaskRequest = CompleteTaskRequest(
            userName,
            userUuid,
            officeBid,
            customerBid,
            taskId,
            if (partialSubmit) data.removeCompletedFields() else data
        )
        // The reason is matched by exact string, so any other text takes the else branch.
        val updatedTask = if (data.reason == "Refused, will retry") {
            // Replace the last unconfirmed attempt with a new attempt for the retry
            completeTaskRequest.taskData.let { taskData: ITaskResult ->
                val lastFullyNullAttempt = taskData.attempts
                    .lastOrNull { !it.isConfirmed }
                // If every attempt is confirmed, nothing is removed and the new attempt is just
                // appended; for example [confirmed A, unconfirmed B] becomes [A, new].
                lastFullyNullAttempt?.let { attempt ->
                    taskData.attempts = taskData.attempts
                        .minus(attempt)
                }
                taskData.attempts = taskData.attempts.plus(
                    ITaskResult.Attempt(
                        userName,
                        userUuid,
                        "",
                        DateTime.now(),
                        data.notes,
                        addImages
                    )
                )
            }
            // The retry branch returns the original task unchanged, with no image upload and no
            // status change.
            task
        } else {
            if (addImages) {
                // Uploads run one at a time, in list order, before completeTask is called.
                data.images
                    .forEach { image: ITaskResult.Image ->
                        repositoryImage.uploadImage(
                            ImageUploadRequest(
                                officeBid,
                                "tasks",
                                taskId,
                                image.id,
                                image.uri,
                                "customers",
                                customerBid,
                                userName,
                                userUuid
                            ),
                            null,
                            null
                        )
                    }
            }
            // Only a final submit marks the task DONE; an edit keeps its status and changes only
            // the completion status.
            if (addImages) {
                task.copy(
                    status = TaskStatus.DONE,
                    taskCompletionStatus = taskCompletionStatus
                ).also { it.json = task.json }
            } else {
                task.copy(
                    taskCompletionStatus = taskCompletionStatus
                ).also { it.json = task.json }
            }
        }
        // The request is treated as ad hoc when the caller flags it or when the parser detects it
        // from the task.
        val adhocRequest = if ((isAdhoc || ScheduledInfoParser.isAdhocTask(task))) {
            val planSerial: Int? = task.careplanInfo?.version
            val taskBid: String? = task.careplanInfo?.taskBid

            // A plan version of 0 and a null or empty taskBid both become null, and a missing
            // schema becomes UNKNOWN; for example, version 0 with taskBid "" gives
            // AdhocRequest(schema, null, null).
            AdhocRequest(
                task.schema ?: TaskType.UNKNOWN,
                (planSerial.takeIf { it != 0 }),
                taskBid.takeIf { !it.isNullOrEmpty() }
            )
        } else null
        repositoryTask.completeTask(
            completeTaskRequest,
            updatedTask,
            adhocRequest,
            // an edit in progress stays in the cache; a final submit is sent
            !addImages
        )
        // The visit moves to READY_TO_FINISH only on a final submit, only after completeTask
        // returns, and only when the task has a visit id.
        if (addImages) {
            task.visitTaskId?.let { visitTaskId ->
                repositoryTagIn.updateVisitStatus(visitTaskId, TaskCompletionStatus.READY_TO_FINISH)
            }
        }
    }
}
