/*
 * Builds the view state for a general care task from an extracted task, its stored result and its
 * recorded attempts. The map method first decides whether the stored result should feed the state.
 * It then assembles customer details, display details such as dates, duration and body map, and
 * the completion model with images, witness, signature and a submission state. Attempts are loaded
 * once and reused both as displayed details and as the switch between None and Attempted. The
 * finished state goes to the completion checks, and their verdict is written back into the model
 * before it is returned.
 */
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
import com.draremex.passsystem.clean.utils.isYesterday
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import com.draremex.passforcare.data.utils.ScheduledInfoParser
import kotlin.math.floor

/**
 * Collaborators are passed in through the constructor; the customer-details locator and the image
 * file provider default to their companion objects, so callers may leave them out.
 */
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

    /**
     * Each attempt's date goes through the shared date formatter and missing notes become an empty
     * reason; a null or empty attempt list gives null rather than an empty AttemptDetails, and map
     * treats that null as "no attempts".
     */
    suspend fun getAttemptsDetailsForTask(taskId: String): AttemptDetails? {
        val attempts = getAttemptsForTask.getAttempts(taskId)
        if (attempts.isNullOrEmpty()) return null

        return AttemptDetails(
             attempts.map { attempt ->
                AttemptDetails.AttemptItem(
                    date = friendlyDateTime.formatDate(attempt.date.millis),
                    reason = attempt.notes ?: "",
                    isConfirmed = attempt.isConfirmed
                )
            })
    }

    /**
     * Produces the full General state for one task; edit mode only affects the editable-state
     * lookup, and the returned model already has its ready-to-submit flag set.
     */
    suspend fun map(extracted: ExtractedTask, isInEditMode: Boolean): InformationState.General {
        val task = extracted.task
        val specificTask = extracted.specificTask
        val result = extracted.taskResult

        // Assessments never use the stored result; a "will retry" refusal only counts while an attempt is unconfirmed
        val isRefused = if(TaskTypeHelper.isAssessmentType(task.schema ?: TaskType.UNKNOWN)) {
            false
        } else if (result?.reason == "Refused, will retry") {
            result.attempts.any { !it.isConfirmed }
        } else {
            // Any other non-assessment case, including a task with no result at all, takes the
            // stored-result path; the null checks further down handle a missing result.
            true
        }

        // The task id must be non-null here; a null id throws before any state is built.
        val attemptDetails = getAttemptsDetailsForTask(extracted.task.id!!)
        val customerInfo = TaskCustomerInfo(
            bid = task.customerBid,
            display = task.customerDisplay,
            building = task.customerBuilding,
            floor = task.customerFloor,
            room = task.customerRoom,
            imageFlow = customerDetailsFlowsFactory.getCustomerDetailsFlows(task.customerBid ?: "").profileImageFlow
        )
        // isResi is the inverse of the visits setting, so with visits enabled it is false.
        val visitsDisabled = !isVisitsEnabledUseCase.get()

        val taskInformation = TaskDetails.General(
            editableState = isTaskEditableUseCase.get(task, isInEditMode),
            start = task.start,
            end = task.end,
            due = friendlyDateTime.formatDate(task.start.millis),
            taskName = task.taskDisplay ?: "",
            taskTimeState = TaskTimeState.calculateTaskTimeState(
                task.start,
                task.end,
                DateTime.now(),
                com.draremex.passsystem.clean.domain.model.TaskStatus.valueOf((task.status ?: TaskStatus.UNKNOWN).name),
                com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.valueOf(task.taskCompletionStatus.name)
            ),
            taskType = task.schema ?: TaskType.UNKNOWN,
            notes = specificTask.baseTask.notes ?: "",
            bodyMap = if (specificTask.baseTask.bodymap != null) {
                // A legacy body map string takes precedence when present and is passed through
                // unchanged.
                TaskDetails.BodyMap(
                    bodyMapContent = specificTask.baseTask.bodymap!!,
                    isLegacy = true
                )
            } else if (specificTask.baseTask.bodymaps != null && JSONArray(specificTask.baseTask.bodymaps).length() > 0) {
                // Newer body maps are used only when their array is non-empty; they are wrapped in
                // one JSON object that holds the array under "bodymaps" and the notes map, or an
                // empty object, under "bodymapNotes".
                TaskDetails.BodyMap(
                    bodyMapContent = JSONObject().also { json ->
                        json.put("bodymaps", JSONArray(specificTask.baseTask.bodymaps))
                        json.put("bodymapNotes", JSONObject(specificTask.baseTask.bodymapNotes ?: emptyMap<String, String>()))
                    }.toString(),
                    isLegacy = false
                )
            } else null,
            completeBy = friendlyDateTime.formatDate(task.end.millis),
            isResi = visitsDisabled,
            requireWitness = specificTask.baseTask.requireWitness == true,
            customerInfo = customerInfo,
            // Formatted as hours and two-digit minutes, e.g. 1h05m
            duration = Duration(task.start, task.end).let { duration ->
                val standardMinutes = duration.standardMinutes
                // Whole hours come from the floor of minutes divided by 60, and the remainder is
                // padded to two digits, so 130 minutes gives 2 and 10, shown as 2h10m.
                val hours = floor(standardMinutes / 60f).toInt()
                val remainingMinutes = standardMinutes % 60
                "${hours}h${if (remainingMinutes < 10) "0$remainingMinutes" else "$remainingMinutes"}m"
            },
            taskHasSchedule = extracted.task.isTaskScheduled,
            isAdHoc = ScheduledInfoParser.isAdHoc(extracted.task)
        )


        val taskDetails = TaskStateModel.GeneralTaskState(
            startDate = if (isRefused && result != null && result.start != null) {
                result.start!!
            } else DateTime.now(),
            id = extracted.task.id!!,
            bodyMapResult = if (isRefused) result?.bodyMapsJson else null,
            attemptDetails = attemptDetails,
            careworkerProfilePicture = getCareworkerPhotoUseCase.getProfileImage(if (isRefused) result?.careworkerBid else null),
            careworkerDisplay = if (isRefused && result != null && result.careworkerDisplay != null ) result.careworkerDisplay!! else "",
            images = if (isRefused) {
                // Each stored image is looked up under task_images/<task id>, and images whose
                // file is not on disk are dropped instead of becoming attachments.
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
            selectedReason = if (isRefused) result?.reason else null,
            anythingToAdd = if (isRefused) result?.notes ?: "" else "",
            witnessName = if (isRefused) result?.witnessDisplay ?: "" else "",
            signature = if (isRefused) result?.witnessSignature?.let {
                bitmapConverter.decodeBase84(it)
            } else null,
            completedDate = result?.end?.let {
                     // The result's end time selects today's, yesterday's or the full date-time
                     // format, and any " at" in the text becomes a comma; a result with no end
                     // gives an empty string, whether or not the stored result is used.
                     if (DateUtils.isToday(it.millis)) {
                    friendlyDateTime.todayTimeFormat.format(it.millis)
                } else if (it.isYesterday()) {
                    friendlyDateTime.yesterdayTimeFormat.format(it.millis)
                } else {
                     friendlyDateTime.dateTimeFormat.format(it.millis)
                    }
                        .replace(" at", ",")
                } ?: "",
            imageCount = if (isRefused) result?.images?.size ?: 0 else 0,
            taskSubmissionState = if (isRefused) {
                // For a DONE task the state follows the stored result status as submitted, and a
                // READY status or no status gives None.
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
                            // Otherwise the result status maps to the unsubmitted states, and a
                            // READY result gives Attempted only if attempts exist.
                            GeneralTaskResultStatus.READY    -> if (attemptDetails == null) TaskSubmissionState.None else TaskSubmissionState.Attempted
                        }
                    } ?: TaskSubmissionState.None
                }
            } else {
                // Without the stored result, assessments are CompleteSubmitted unless their
                // completion status is READY, and other tasks depend only on whether attempts
                // exist.
                if (TaskTypeHelper.isAssessmentType(task.schema ?: TaskType.UNKNOWN)) {
                    if (task.taskCompletionStatus == TaskCompletionStatus.READY) TaskSubmissionState.None
                    else TaskSubmissionState.CompleteSubmitted
                } else {
                    if (attemptDetails == null) TaskSubmissionState.None else TaskSubmissionState.Attempted
                }
            },
            status = task.status,
            completionStatus = task.taskCompletionStatus,
            temporarySignature = null,
            showOfflineWarning = false,
            readyToSubmit = false,
            result = result
        )

        val generalState = InformationState.General(
            taskInformation,
            taskDetails
        )
        // The checks need the assembled state, so readyToSubmit starts false above and is set only
        // after both parts exist.
        val isReadyToSubmitToServer = stateValidator.canSubmit(generalState)
        generalState.completionStateModel.setReadyToSubmit(isReadyToSubmitToServer)
        return generalState

    }

}
