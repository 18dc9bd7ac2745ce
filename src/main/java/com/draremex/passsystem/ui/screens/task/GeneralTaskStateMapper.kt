package com.draremex.passsystem.ui.screens.task

import android.content.Context
import android.text.format.DateUtils
import app.information.AttemptDetails
import app.information.ImageAttachment
import app.information.InformationState
import app.information.TaskCustomerInfo
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.data.ImageFileProvider
import com.draremex.passforcare.domain.entities.GeneralTaskResultStatus
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.task.GetAttemptsForTaskUseCase
import com.draremex.passforcare.domain.usecases.task.IsTaskEditableUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapConverter
import com.draremex.passsystem.ui.screens.mediaplayer.CustomerDetailsLocator
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.utils.DateFormatter
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import com.draremex.passforcare.data.utils.ScheduledInfoParser
import kotlin.math.floor

class GeneralTaskStateMapper(
    private val context: Context,
    private val isTaskEditableUseCase: IsTaskEditableUseCase,
    private val bitmapConverter: BitmapConverter,
    private val friendlyDateTime: DateFormatter,
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val getAttemptsForTask: GetAttemptsForTaskUseCase,
    private val stateValidator: TaskCompletionChecks,
    private val isVisitsEnabledUseCase: IsVisitsEnabledUseCase,
    private val customerDetailsFlowsFactory: CustomerDetailsLocator = CustomerDetailsLocator,
    private val imageFileProvider: ImageFileProvider.Companion = ImageFileProvider,
    private val logger: LoggerRepository,

    ) {

    suspend fun getAttemptsDetailsForTask(taskId: String): AttemptDetails? {
        val attempts = getAttemptsForTask.getAttempts(taskId)
        // Null and empty lists both become null, so a null attemptDetails below always means no
        // attempts.
        if (attempts.isNullOrEmpty()) return null

        return AttemptDetails(
             attempts.map { attempt ->
                AttemptDetails.AttemptItem(
                    date = friendlyDateTime.formatDate(attempt.date),
                    reason = attempt.notes ?: "",
                    isConfirmed = attempt.isConfirmed
                )
            })
    }

    suspend fun map(extracted: ExtractedTask, isInEditMode: Boolean): InformationState.GeneralState {
        val task = extracted.task
        val specificTask = extracted.specificTask
        val result = extracted.taskResult

        // Assessments never use the stored result; a "will retry" refusal only counts while an attempt is unconfirmed
        val isRefused = if(TaskTypeHelper.isAssessmentType(task.schema)) {
            false
        } else if (result?.reason == "Refused, will retry") {
            // With no recorded attempts, any() is false, so the stored result is ignored.
            result.attempts.any { !it.isConfirmed }
        } else {
            true
        }

        // Throws if the task has no id; the same id is needed again for taskId below.
        val attemptDetails = getAttemptsDetailsForTask(extracted.task.id!!)
        val customerInfo = TaskCustomerInfo(
            customerBid = task.customerBid,
            customerDisplay = task.customerDisplay,
            customerBuilding = task.customerBuilding,
            customerFloor = task.customerFloor,
            customerRoom = task.customerRoom,
            imageContentFlow = customerDetailsFlowsFactory.getCustomerDetailsFlows(task.customerBid).profileImageFlow
        )
        val visitsDisabled = !isVisitsEnabledUseCase.isEnabled()

        val taskInformation = TaskDetails.GeneralInformation(
            editable = isTaskEditableUseCase.getEditableState(task, isInEditMode),
            start = task.start,
            end = task.end,
            due = friendlyDateTime.formatDate(task.start),
            taskName = task.taskDisplay ?: "",
            taskTimeState = TaskTimeState.create(
                task.start,
                task.end,
                DateTime.now(),
                task.status ?: TaskStatus.UNKNOWN,
                task.taskCompletionStatus,
                logger,
                context,
                DateTimeFormat.forPattern("HH:mm"),
                CoroutineScope(Dispatchers.Default)
            ),
            taskType = task.schema ?: TaskType.UNKNOWN,
            notes = specificTask.baseTask.notes ?: "",
            config = if (specificTask.baseTask.bodymap != null) {
                // A legacy single bodymap wins even when the bodymaps list is also filled.
                TaskDetails.BodyMap(
                    bodyMapJson = specificTask.baseTask.bodymap!!,
                    isLegacy = true
                )
            } else if (specificTask.baseTask.bodymaps != null && JSONArray(specificTask.baseTask.bodymaps).length() > 0) {
                TaskDetails.BodyMap(
                    bodyMapJson = JSONObject().also { json ->
                        json.put("bodymaps", JSONArray(specificTask.baseTask.bodymaps))
                        json.put("bodymapNotes", JSONObject(specificTask.baseTask.bodymapNotes ?: emptyMap<String, String>()))
                    }.toString(),
                    isLegacy = false
                )
            } else null,
            completeBy = friendlyDateTime.formatDate(task.end),
            visitsDisabled = visitsDisabled,
            requireWitness = specificTask.baseTask.requireWitness == true,
            customerInfo = customerInfo,
            // Formatted as hours and two-digit minutes, e.g. 1h05m
            duration = Duration(task.start, task.end).let { duration ->
                val standardMinutes = duration.standardMinutes
                // Whole hours and leftover minutes, e.g. 125 minutes gives 2 and 5, shown as
                // 2h05m.
                val hours = floor(standardMinutes / 60f).toInt()
                val remainingMinutes = standardMinutes % 60
                "${hours}h${if (remainingMinutes < 10) "0$remainingMinutes" else "$remainingMinutes"}m"
            },
            isTaskScheduled = extracted.task.isTaskScheduled,
            isAdHoc = ScheduledInfoParser.isAdHoc(extracted.task)
        )


        val taskDetails = TaskStateModel.GeneralTaskState(
            startTime = if (isRefused && result != null && result.start != null) {
                result.start!!
            } else DateTime.now(),
            taskId = extracted.task.id!!,
            bodymaps = if (isRefused) result?.bodyMapsJson else null,
            attemptDetails = attemptDetails,
            careworkerPhotoFlow = getCareworkerPhotoUseCase.getProfileImage(if (isRefused) result?.careworkerBid else null),
            careworkerName = if (isRefused && result != null && result.careworkerDisplay != null ) result.careworkerDisplay else "",
            images = if (isRefused) {
                // Keeps only images whose file still exists under task_images/<task id>; others
                // are dropped silently. imagesSize still counts every stored image, so it can
                // exceed images.size.
                result?.images?.mapNotNull { result  ->
                    val folder = "task_images/${task.id}"
                    val file = imageFileProvider.getImageFile(context, folder, result.id)
                    if (file.exists()) {
                        val uri = imageFileProvider.getImageUri(context, folder, result.id)
                        ImageAttachment(
                            id = result.id,
                            notes = result.notes,
                            uri = uri,
                        )
                    } else null
                    
                } ?: emptyList()
            } else
                emptyList(),
            reason = if (isRefused) result?.reason else null,
            notes = if (isRefused) result?.notes ?: "" else "",
            witnessDisplay = if (isRefused) result?.witnessDisplay ?: "" else "",
            witnessSignature = if (isRefused) result?.witnessSignature?.let {
                // The signature is decoded only when the stored result is in use.
                bitmapConverter.decodeBase84(it)
            } else null,
            completedTimestamp = result?.end?.let {
                     // Built from result.end whether or not the result is in use; today and
                     // yesterday get their own formats, and " at" becomes ",". Empty when there is
                     // no end time.
                     if (DateUtils.isToday(it.millis)) {
                    friendlyDateTime.todayTimeFormat.format(it.millis)
                } else if (friendlyDateTime.dateUtil.isYesterday(it.millis)) {
                    friendlyDateTime.yesterdayTimeFormat.format(it.millis)
                } else {
                     friendlyDateTime.dateTimeFormat.format(it.millis)
                    }
                        .replace(" at", ",")
                } ?: "",
            imagesSize = if (isRefused) result?.images?.size ?: 0 else 0,
            taskSubmissionState = if (isRefused) {
                // A finished task maps the result status to a submitted state; a missing status
                // counts as None.
                if (TaskStatus.DONE == task.status) {
                    result?.status?.let { status ->
                        when (status) {
                            GeneralTaskResultStatus.COMPLETE -> TaskSubmissionState.CompleteSubmitted
                            GeneralTaskResultStatus.PARTIAL  -> TaskSubmissionState.IncompleteSubmitted
                            GeneralTaskResultStatus.READY    -> TaskSubmissionState.None
                        }
                    } ?: TaskSubmissionState.None
                } else if (TaskStatus.READY == task.status && attemptDetails != null) {
                    TaskSubmissionState.Attempted
                } else {
                    result?.status?.let { status ->
                        when (status) {
                            GeneralTaskResultStatus.COMPLETE -> TaskSubmissionState.CompleteUnsubmitted
                            GeneralTaskResultStatus.PARTIAL  -> TaskSubmissionState.IncompleteUnsubmitted
                            // A result still READY counts as Attempted only if attempts exist.
                            GeneralTaskResultStatus.READY    -> if (attemptDetails == null) TaskSubmissionState.None else TaskSubmissionState.Attempted
                        }
                    } ?: TaskSubmissionState.None
                }
            } else {
                // Without the stored result, assessments are judged only by taskCompletionStatus;
                // other tasks only by whether attempts exist.
                if (TaskTypeHelper.isAssessmentType(task.schema)) {
                    if (task.taskCompletionStatus == TaskCompletionStatus.READY) TaskSubmissionState.None
                    else TaskSubmissionState.CompleteSubmitted
                } else {
                    if (attemptDetails == null) TaskSubmissionState.None else TaskSubmissionState.Attempted
                }
            },
            isMedicationTask = task.schema == TaskType.MEDICATION,
            taskStatus = task.status,
            taskCompletionStatus = task.taskCompletionStatus
           ,
            taskResult = result
        )

        val generalState = InformationState.GeneralState(
            taskInformation,
            taskDetails
        )
        // The validator reads the fully built state, so readiness is set only after both parts
        // exist; it is written into the state object, not passed separately.
        val isReadyToSubmitToServer = stateValidator.canSubmit(generalState)
        generalState.completionStateModel.isReadyToSubmit = isReadyToSubmitToServer
        return generalState

    }

}
