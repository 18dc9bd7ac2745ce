/*
 * Builds a general task with witness result from the task state model and hands it to
 * SubmitTaskUseCase, with a mutex so that concurrent calls run one at a time. submitTask returns
 * without submitting when a confirmed submission has already finished, when the model or task is
 * null, or when the state maps to no status. Otherwise it stamps the end time, encodes the
 * signature, and lets the caller transform the result before submitting. A confirmed call sets
 * finished, so later calls on the same instance do nothing.
 */
package com.draremex.passsystem.ui.screens.task

import android.graphics.Bitmap
import android.util.Base64
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.GeneralTaskResultStatus
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.task.TaskQueryUseCase
import com.draremex.passforcare.domain.usecases.task.TaskRetrievalUseCase
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.TaskImageMapper.Companion.toApiImages
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import java.io.ByteArrayOutputStream
import java.util.UUID

class TaskUpdater (
    private val generalTaskWithWitnessFieldsFactory: TaskImageMapper,
    private val submitTaskUseCase: SubmitTaskUseCase,
    internal val discardTaskUseCase: TaskQueryUseCase,
    internal val deleteTaskImageUseCase: TaskRetrievalUseCase,
    private val logger: LoggerRepository
) {
    /**
     * Read and written only inside the mutex; it is set only by a confirmed submit, and nothing
     * here resets it.
     */
    private var finished = false
    private val mutex = Mutex()
    /**
     * Random for each instance and used only in the warning log, to tell which updater handled a
     * confirmed submit.
     */
    private val instanceId = UUID.randomUUID().toString()

    suspend fun submitTask(
        needYesNoState: Boolean,
        forceSubmit: Boolean,
        taskModel: TaskStateModel?,
        task: Task?,
        confirm: Boolean,
        buildResult: (result: TaskResult.GeneralTaskWithWitnessResult) -> TaskResult
    ) {
        // A second caller suspends here until the first has returned from the use case, so it sees
        // finished if the first call was confirmed.
        mutex.withLock {
            if (finished) return

            if (taskModel == null) return
            if (task == null) return

            // Example: None with needYesNoState and confirm gives null, so nothing is sent; None
            // without needYesNoState gives COMPLETE; Attempted always gives READY.
            val status: GeneralTaskResultStatus? = when (taskModel.taskSubmissionState) {
                TaskSubmissionState.Attempted -> {
                    GeneralTaskResultStatus.READY
                }
                TaskSubmissionState.None -> {
                    if (needYesNoState) {
                        if (confirm) null else GeneralTaskResultStatus.READY
                    } else {
                        GeneralTaskResultStatus.COMPLETE
                    }
                }
                TaskSubmissionState.CompleteSubmitted,
                TaskSubmissionState.CompleteUnsubmitted -> GeneralTaskResultStatus.COMPLETE
                TaskSubmissionState.IncompleteSubmitted,
                TaskSubmissionState.IncompleteUnsubmitted -> GeneralTaskResultStatus.PARTIAL
            }

            // Only reached as null from None when needYesNoState and confirm are both true.
            if (status == null) return

            val result = buildResult(
                TaskResult.GeneralTaskWithWitnessResult(
                    start = taskModel.startDate,
                    end = DateTime.now(),
                    notes = taskModel.anythingToAdd,
                    reason = if (status != GeneralTaskResultStatus.COMPLETE) taskModel.selectedReason else null,
                    witnessDisplay = taskModel.witnessName,
                    witnessSignature = taskModel.signature?.let {
                        val outputStream = ByteArrayOutputStream()
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        it.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            outputStream
                        )
                        // Base64.DEFAULT breaks the output into lines, so the newlines are removed
                        // to give a single-line string.
                        Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                            .replace("\n", "")
                    },
                    images = taskModel.toApiImages(),
                    bodyMapsJson = taskModel.bodyMapResult,
                    status = status,
                )
            )

            // Uses the result returned by buildResult, including its status. If submit throws, the
            // lock is still released and finished stays false, so a later call can try again.
            submitTaskUseCase.submit(task, result, result.status, forceSubmit, confirm)

            // Only a confirmed submission blocks further submits from this updater.
            if (confirm) {
                logger.logWarning("TaskUpdater", "submitTask called with confirm=true, needYesNoState=${needYesNoState}, taskId=${task.id}, instanceId=$instanceId")

                finished = true
            }
        }
    }

}
