package app.mapping

import app.data.DbTask
import com.draremex.passforcare.data.utils.ScheduledInfoParser
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.NetCheckInOutGps
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitStatus
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetTask
import com.draremex.passforcare.data.models.NetTaskStatus
import com.draremex.passforcare.data.models.NetTaskType
import com.draremex.passforcare.data.models.NetVisitCheckMode
import com.draremex.passforcare.data.models.serializeTaskResult
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType as DbDataTaskType
import com.draremex.passforcare.domain.entities.AdhocRequest
import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.CompleteResidentialTaskRequest
import com.draremex.passforcare.domain.entities.CompleteTaskRequest
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask.EntityOutcomeTask.EntityStatement
import com.draremex.passforcare.domain.entities.EntitySharedTaskInformation
import com.draremex.passforcare.domain.entities.EntityTaskImage
import com.draremex.passforcare.domain.entities.FinishNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitStatus
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.StartVisitRequest
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.entities.VisitCheckMode
import java.io.IOException
import org.joda.time.DateTime
import org.joda.time.IllegalInstantException
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the care-plan version from raw task JSON, preferring the nested "careplanInfo" object over
 * the top-level "carePlanVersion" key.
 */
fun parseCarePlanVersion(json: String): Int? {
    // optInt returns 0 for a missing key, so a present "careplanInfo" without "version" yields 0
    // and the fallback is not reached. Examples: {"careplanInfo":{"version":3}} gives 3,
    // {"carePlanVersion":5} gives 5, and {} gives 0.
    return try {
        JSONObject(json).optJSONObject("careplanInfo")?.optInt("version")
            ?: JSONObject(json).optInt("carePlanVersion")
    } catch (e: JSONException) {
        // Only JSON that cannot be parsed at all produces null; JSON that parses but lacks both
        // keys produces 0, not null.
        null
    }
}

/**
 * Copies the stored shared task information into its domain entity field by field. Images are
 * rebuilt as EntityTaskImage, and a null image list stays null rather than becoming empty.
 */
fun toSharedTaskInformation(sharedTaskInformation: DbSharedTaskInformation): EntitySharedTaskInformation {
    return EntitySharedTaskInformation(
        allowRetry = sharedTaskInformation.allowRetry,
        notes = sharedTaskInformation.notes,
        requireWitness = sharedTaskInformation.requireWitness,
        images = sharedTaskInformation.images?.map { EntityTaskImage(it.id, it.notes, it.imageUrlFull, it.imageUrlThumb) },
        bodymap = sharedTaskInformation.bodymap,
        bodymaps = sharedTaskInformation.bodymaps,
        bodymapNotes = sharedTaskInformation.bodymapNotes,
        carePlanVersion = sharedTaskInformation.carePlanVersion
    )
}

/**
 * Builds the database record for a domain task. The locallyModified flag comes from the caller
 * rather than from the task, so the caller decides whether this write counts as a local edit. id,
 * start and end must be non-null, or the `!!` below throws NullPointerException.
 */
fun toTaskRecord(domainObj: com.draremex.passforcare.domain.entities.Task, locallyModified: Boolean): DbTask {
    // Only VISIT tasks try to read the visit task id out of their JSON. If parsing yields null,
    // the id already on the domain object is kept; every other task type always keeps that id.
    val visitTaskId = if (domainObj.schema == TaskType.VISIT) {
        ScheduledInfoParser.parseVisitTaskId(domainObj.json)
            ?: domainObj.visitTaskId
    } else {
        domainObj.visitTaskId
    }

    // Null customer and display strings are stored as empty strings, and a null schema is stored
    // as UNKNOWN. Reading the record back therefore gives "" or UNKNOWN rather than null.
    return DbTask(
        id = domainObj.id!!,
        bid = domainObj.careplanInfo?.taskBid,
        taskType = domainObj.schema?.let { domainToDataTaskType(it) } ?: DbDataTaskType.UNKNOWN,
        status = domainToDataStatus(domainObj.status),
        taskDisplay = domainObj.taskDisplay ?: "",
        start = domainObj.start!!,
        end = domainObj.end!!,
        completionStatus = domainToDbCompletionStatus(domainObj.taskCompletionStatus),
        customerId = domainObj.customerId ?: "",
        customerBid = domainObj.customerBid ?: "",
        customerDisplay = domainObj.customerDisplay ?: "",
        customerBuilding = domainObj.customerBuilding ?: "",
        customerFloor = domainObj.customerFloor ?: "",
        customerRoom = domainObj.customerRoom ?: "",
        json = domainObj.json,
        bookingId = domainObj.bookingId,
        bookingSource = domainObj.bookingSource,
        bookingSourceId = domainObj.bookingSourceId,
        linkedBookingSource = domainObj.linkedBookingSource,
        linkedBookingSourceId = domainObj.linkedBookingSourceId,
        locallyModified = locallyModified,
        visitTaskId = visitTaskId,
        duplicatedBy = domainObj.duplicatedBy
    )
}

/**
 * Maps a domain completion status to the stored one by matching constant names. A null input or a
 * name with no stored counterpart returns UNKNOWN.
 */
fun domainToDbCompletionStatus(completionStatus: TaskCompletionStatus?): DbTaskCompletionStatus {
    completionStatus?.let { domainStatus ->
        DbTaskCompletionStatus.values().forEach { dataStatus ->
            if (domainStatus.name == dataStatus.name) {
                // The non-local return exits the whole function on the first name match, because
                // forEach is inline.
                return DbTaskCompletionStatus.valueOf(domainStatus.name)
            }
        }
    }
    return DbTaskCompletionStatus.UNKNOWN
}

/**
 * Uses the same name-matching scheme for task status: the stored constant with the domain status's
 * name is returned, and null or an unmatched name gives UNKNOWN.
 */
fun domainToDataStatus(status: com.draremex.passforcare.domain.entities.TaskStatus?): TaskStatus {
    status?.let { domainStatus ->
        TaskStatus.values().forEach { dataStatus ->
            if (domainStatus.name == dataStatus.name) {
                return TaskStatus.valueOf(domainStatus.name)
            }
        }
    }
    return TaskStatus.UNKNOWN
}

/**
 * The `when` has no else branch, so adding a domain TaskType constant stops compilation here until
 * it is mapped.
 */
fun domainToDataTaskType(taskType: TaskType): DbDataTaskType =
    when (taskType) {
        TaskType.UNKNOWN -> DbDataTaskType.UNKNOWN
        TaskType.GENERAL -> DbDataTaskType.GENERAL
        TaskType.MEDICATION -> DbDataTaskType.MEDICATION
        TaskType.OBSERVATION -> DbDataTaskType.OBSERVATION
        TaskType.VISIT -> DbDataTaskType.VISIT
        TaskType.HYDRATION -> DbDataTaskType.HYDRATION
        TaskType.NUTRITION -> DbDataTaskType.NUTRITION

        TaskType.OUTCOMES_V2 -> DbDataTaskType.OUTCOMES_V2

        TaskType.MUST -> DbDataTaskType.MUST

        TaskType.NUTRITIONAL_SCREENING -> DbDataTaskType.NUTRITIONAL_SCREENING

        TaskType.BRADEN_SCALE -> DbDataTaskType.BRADEN_SCALE

        TaskType.BOWEL_ASSESSMENT -> DbDataTaskType.BOWEL_ASSESSMENT

        TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> DbDataTaskType.FALLS_RISK_ASSESSMENT_SCREENING

        TaskType.WATERLOW_PRESSURE -> DbDataTaskType.WATERLOW_PRESSURE

        TaskType.FLUID -> DbDataTaskType.FLUID
    }

/**
 * Turns a stored outcome into its domain entity, converting each statement's name and score to an
 * EntityStatement. The last argument is passed positionally as false.
 */
fun DbSharedTaskInformation.DbOutcomeTask.DbOutcome.toEntityOutcome(): EntityOutcome =
    EntityOutcome(
        aims = this.aims,
        notes = this.notes,
        outcomeBid = this.outcomeBid,
        outcomeDisplay = this.outcomeDisplay,
        statements = this.statements.map { EntityStatement(it.name, it.score) },
        false
    )

/**
 * Matches by string form rather than by an explicit table. A null argument becomes the string
 * "null", which no constant is expected to have, so it ends in UNKNOWN.
 */
fun toDomainTaskTypeByName(taskType: DbDataTaskType?): TaskType =
    TaskType.values().firstOrNull { it.toString() == taskType.toString() } ?: TaskType.UNKNOWN

/**
 * GPS is only sent when both coordinates exist. Duration and accuracy are optional and copied as
 * they are.
 */
fun CheckInOutGps.toNetCheckInOutGps(): NetCheckInOutGps? {
    // Both checks must pass; a fix with latitude but no longitude is dropped entirely rather than
    // sent half-filled.
    return if (latitude != null && longitude != null) {
        NetCheckInOutGps(
            latitude = latitude!!,
            longitude = longitude!!,
            durationInSeconds = durationInSeconds,
            accuracy = accuracy
        )
    } else {
        null
    }
}

/**
 * Builds an ad hoc completion request by serialising the task result to JSON and adding
 * identifying fields to it.
 */
@Throws(IOException::class)
fun toNetAdHocCompleteRequest(
    domain: CompleteTaskRequest,
    adhocRequest: AdhocRequest
): NetCompleteAdHocTaskRequest {
    // The JSONObject constructor throws JSONException if the serialised result is not a JSON
    // object.
    val taskDataJson = JSONObject(serializeTaskResult(domain.taskData))
        .apply {
            // put replaces any key of the same name already in the serialised result. In org.json,
            // a null value removes the key instead of writing it.
            put("id", domain.taskId)
            put("schema", adhocRequest.taskType.serializedName)
            put("taskBid", adhocRequest.taskBid)
            // The key written here is "careplanVersion", spelled with a lowercase p, unlike the
            // "carePlanVersion" key read by parseCarePlanVersion.
            put("careplanVersion", adhocRequest.careplanVersion)
        }
    return NetCompleteAdHocTaskRequest(
        username = domain.username,
        userUuid = domain.userUuid,
        taskId = domain.taskId,
        officeBid = domain.officeBid,
        customerBid = domain.customerBid,
        taskData = taskDataJson
    )
}

/**
 * Copies the residential completion fields one-to-one and wraps taskData in a JSONObject. Unlike
 * the ad hoc path, no id or schema keys are added.
 */
fun toNetResidentialCompleteRequest(
    domain: CompleteResidentialTaskRequest
): NetCompleteResidentialTaskRequest {
    return NetCompleteResidentialTaskRequest(
        username = domain.username,
        userUuid = domain.userUuid,
        customerBid = domain.customerBid,
        officeBid = domain.officeBid,
        taskId = domain.taskId,
        taskData = JSONObject(domain.taskData)
    )
}

/**
 * Builds the body for finishing a non-lead visit. Check modes are converted through the exhaustive
 * toNetVisitCheckMode, and each GPS fix becomes null when either coordinate is missing. This body
 * has no status or feedback fields.
 */
fun toNetFinishNonLeadVisitRequest(domain: FinishNonLeadVisitRequest): NetFinishNonLeadVisitRequest {
    return NetFinishNonLeadVisitRequest(
        customerBid = domain.customerBid,
        officeBid = domain.officeBid,
        username = domain.username,
        userUuid = domain.userUuid,
        taskId = domain.taskId,
        finishNonLeadVisitPostRequestData = NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData(
                txId = domain.finishNonLeadVisitPostRequestData.txId,
                start = domain.finishNonLeadVisitPostRequestData.start,
                end = domain.finishNonLeadVisitPostRequestData.end,
                checkinMode = domain.finishNonLeadVisitPostRequestData.checkinMode.toNetVisitCheckMode(),
                checkinGps = domain.finishNonLeadVisitPostRequestData.checkinGps.toNetCheckInOutGps(),
                checkoutGps = domain.finishNonLeadVisitPostRequestData.checkoutGps.toNetCheckInOutGps(),
                checkoutMode = domain.finishNonLeadVisitPostRequestData.checkoutMode.toNetVisitCheckMode(),
                notes = domain.finishNonLeadVisitPostRequestData.notes,
                bookingSourceId = domain.finishNonLeadVisitPostRequestData.bookingSourceId,
                bookingSource = domain.finishNonLeadVisitPostRequestData.bookingSource,
                checkinNonNfcReason = domain.finishNonLeadVisitPostRequestData.checkinNonNfcReason,
                checkoutNonNfcReason = domain.finishNonLeadVisitPostRequestData.checkoutNonNfcReason
            )
        )
}

/**
 * Builds the body for finishing a lead visit. Compared with the non-lead version it adds a
 * completion status and optional feedback.
 */
fun toNetFinishVisitRequest(domain: FinishVisitRequest): NetFinishVisitRequest {
    return NetFinishVisitRequest(
        customerBid = domain.customerBid,
        officeBid = domain.officeBid,
        username = domain.username,
        userUuid = domain.userUuid,
        taskId = domain.taskId,
        finishVisitPostRequestData = NetFinishVisitRequest.NetFinishVisitRequestData(
            txId = domain.finishVisitPostRequestData.txId,
            start = domain.finishVisitPostRequestData.start,
            end = domain.finishVisitPostRequestData.end,
            checkinMode = domain.finishVisitPostRequestData.checkinMode.toNetVisitCheckMode(),
            checkinGps = domain.finishVisitPostRequestData.checkinGps.toNetCheckInOutGps(),
            checkoutGps = domain.finishVisitPostRequestData.checkoutGps.toNetCheckInOutGps(),
            checkoutMode = domain.finishVisitPostRequestData.checkoutMode.toNetVisitCheckMode(),
            status = when (domain.finishVisitPostRequestData.status) {
                // No else branch is needed, because COMPLETE and PARTIAL cover every
                // FinishVisitStatus constant this `when` handles; a new constant breaks
                // compilation here.
                FinishVisitStatus.COMPLETE -> NetFinishVisitStatus.COMPLETE
                FinishVisitStatus.PARTIAL -> NetFinishVisitStatus.PARTIAL
            },
            notes = domain.finishVisitPostRequestData.notes,
            feedback = when (domain.finishVisitPostRequestData.feedback) {
                // Feedback is optional. A null value, and any other constant, falls through to the
                // else branch and is sent as null.
                FinishVisitRequest.Feedback.POSITIVE -> NetFinishVisitRequest.NetFeedback.POSITIVE
                FinishVisitRequest.Feedback.NEUTRAL -> NetFinishVisitRequest.NetFeedback.NEUTRAL
                FinishVisitRequest.Feedback.NEGATIVE -> NetFinishVisitRequest.NetFeedback.NEGATIVE
                else -> null
            },
            bookingSourceId = domain.finishVisitPostRequestData.bookingSourceId,
            bookingSource = domain.finishVisitPostRequestData.bookingSource,
            checkinNonNfcReason = domain.finishVisitPostRequestData.checkinNonNfcReason,
            checkoutNonNfcReason = domain.finishVisitPostRequestData.checkoutNonNfcReason
        )
    )
}

/**
 * Starting a non-lead visit sends the new task's own id together with leadVisitId, which links it
 * to the lead visit. There is no top-level taskId field as in toNetStartVisitRequest, and the
 * domain schema is converted with toNetTaskType.
 */
fun toNetStartNonLeadVisitRequest(domain: StartNonLeadVisitRequest): NetStartNonLeadVisitRequest {
    return NetStartNonLeadVisitRequest(
        customerBid = domain.customerBid,
        officeBid = domain.officeBid,
        username = domain.username,
        userUuid = domain.userUuid,
        startNonLeadVisitPostRequestData = NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData(
            id = domain.startNonLeadVisitPostRequestData.id,
            schema = domain.startNonLeadVisitPostRequestData.schema.toNetTaskType(),
            leadVisitId = domain.startNonLeadVisitPostRequestData.leadVisitId,
            start = domain.startNonLeadVisitPostRequestData.start,
            checkinMode = domain.startNonLeadVisitPostRequestData.checkinMode.toNetVisitCheckMode(),
            checkinGps = domain.startNonLeadVisitPostRequestData.checkinGps.toNetCheckInOutGps(),
            bookingSourceId = domain.startNonLeadVisitPostRequestData.bookingSourceId,
            bookingSource = domain.startNonLeadVisitPostRequestData.bookingSource,
            checkinNonNfcReason = domain.startNonLeadVisitPostRequestData.checkinNonNfcReason
        )
    )
}

/**
 * Builds the body for starting a lead visit. checkinGps may be null here; the safe call keeps it
 * null instead of calling the converter.
 */
fun toNetStartVisitRequest(domain: StartVisitRequest): NetStartVisitRequest {
    return NetStartVisitRequest(
        customerBid = domain.customerBid,
        officeBid = domain.officeBid,
        username = domain.username,
        userUuid = domain.userUuid,
        taskId = domain.taskId,
        startVisitRequestData = NetStartVisitRequest.NetStartVisitRequestData(
            txId = domain.startVisitRequestData.txId,
            start = domain.startVisitRequestData.start,
            checkinMode = domain.startVisitRequestData.checkinMode.toNetVisitCheckMode(),
            checkinGps = domain.startVisitRequestData.checkinGps?.toNetCheckInOutGps(),
            bookingSourceId = domain.startVisitRequestData.bookingSourceId,
            bookingSource = domain.startVisitRequestData.bookingSource,
            checkinNonNfcReason = domain.startVisitRequestData.checkinNonNfcReason
        )
    )
}

/**
 * Exhaustive conversion to the network task type; every constant maps to the one with the same
 * name.
 */
fun TaskType.toNetTaskType(): NetTaskType {
    return when (this) {
        TaskType.UNKNOWN -> NetTaskType.UNKNOWN

        TaskType.GENERAL -> NetTaskType.GENERAL

        TaskType.MEDICATION -> NetTaskType.MEDICATION

        TaskType.OBSERVATION -> NetTaskType.OBSERVATION

        TaskType.VISIT -> NetTaskType.VISIT

        TaskType.HYDRATION -> NetTaskType.HYDRATION

        TaskType.NUTRITION -> NetTaskType.NUTRITION

        TaskType.OUTCOMES_V2 -> NetTaskType.OUTCOMES_V2

        TaskType.MUST -> NetTaskType.MUST

        TaskType.NUTRITIONAL_SCREENING -> NetTaskType.NUTRITIONAL_SCREENING

        TaskType.BRADEN_SCALE -> NetTaskType.BRADEN_SCALE

        TaskType.BOWEL_ASSESSMENT -> NetTaskType.BOWEL_ASSESSMENT

        TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> NetTaskType.FALLS_RISK_ASSESSMENT_SCREENING

        TaskType.WATERLOW_PRESSURE -> NetTaskType.WATERLOW_PRESSURE

        TaskType.FLUID -> NetTaskType.FLUID
    }
}

/**
 * Exhaustive conversion of check-in and check-out modes; no mode is ever turned into another.
 */
fun VisitCheckMode.toNetVisitCheckMode(): NetVisitCheckMode =
    when (this) {
        VisitCheckMode.MANUAL -> NetVisitCheckMode.MANUAL
        VisitCheckMode.NFC -> NetVisitCheckMode.NFC
        VisitCheckMode.ROSTER -> NetVisitCheckMode.ROSTER
        VisitCheckMode.QR_VALID -> NetVisitCheckMode.QR_VALID
        VisitCheckMode.UNKNOWN -> NetVisitCheckMode.UNKNOWN
    }


/**
 * Rebuilds a domain task from its stored record. The care-plan version and index are re-read from
 * the stored JSON, since the record keeps only the task bid for care-plan data.
 */
fun DbTask.toDomainTask(): com.draremex.passforcare.domain.entities.Task {
    // A null json gives a null version. For JSON that parses, see parseCarePlanVersion: a missing
    // key gives 0.
    val careplanVersion =
        json?.let {
            parseCarePlanVersion(it)
        }
    // Returns null when "careplanInfo" is absent or the JSON is malformed, but 0 when the object
    // exists without an "index" key.
    val taskIndex =
        json?.let {
            try {
                JSONObject(it).optJSONObject("careplanInfo")?.optInt("index")
            } catch (e: JSONException) {
                null
            }
        }
    // The version is passed positionally; taskBid comes from the record's bid column rather than
    // from the JSON.
    val careplanInfo =
        com.draremex.passforcare.domain.entities.Task.CareplanInfo(
            careplanVersion,
            taskBid = this.bid,
            index = taskIndex
        )

    // Status and completion status are matched by string form. Any stored value with no domain
    // counterpart becomes UNKNOWN instead of throwing.
    return com.draremex.passforcare.domain.entities.Task(
        id = this.id,
        status = com.draremex.passforcare.domain.entities.TaskStatus.values()
            .firstOrNull { it.toString() == status.toString() }
            ?: com.draremex.passforcare.domain.entities.TaskStatus.UNKNOWN,
        taskDisplay = this.taskDisplay,
        start = this.start,
        end = this.end,
        customerId = this.customerId,
        customerBid = this.customerBid,
        customerDisplay = this.customerDisplay,
        customerBuilding = this.customerBuilding,
        customerFloor = this.customerFloor,
        customerRoom = this.customerRoom,
        visitTaskId = this.visitTaskId,
        schema = toDomainTaskTypeByName(this.taskType),
        careplanInfo = careplanInfo,
        taskCompletionStatus = TaskCompletionStatus.values()
            .firstOrNull { it.toString() == this.completionStatus.toString() }
            ?: TaskCompletionStatus.UNKNOWN,
        bookingId = this.bookingId,
        bookingSourceId = this.bookingSourceId,
        bookingSource = this.bookingSource,
        linkedBookingSource = this.linkedBookingSource,
        linkedBookingSourceId = this.linkedBookingSourceId,
        locallyModified = this.locallyModified,
        duplicatedBy = this.duplicatedBy
    ).also {
        // json is set after construction rather than passed to it, and a null column becomes an
        // empty string, so the domain task never carries a null json.
        it.json = this.json ?: ""
    }
}

/**
 * Exhaustive conversion from the network task type back to the domain type, the reverse of
 * toNetTaskType.
 */
fun NetTaskType.toDomainTaskTypeFromNet(): TaskType =
    when (this) {
        NetTaskType.UNKNOWN -> TaskType.UNKNOWN
        NetTaskType.GENERAL -> TaskType.GENERAL
        NetTaskType.MEDICATION -> TaskType.MEDICATION
        NetTaskType.OBSERVATION -> TaskType.OBSERVATION
        NetTaskType.VISIT -> TaskType.VISIT
        NetTaskType.HYDRATION -> TaskType.HYDRATION
        NetTaskType.NUTRITION -> TaskType.NUTRITION
        NetTaskType.OUTCOMES_V2 -> TaskType.OUTCOMES_V2
        NetTaskType.MUST -> TaskType.MUST
        NetTaskType.NUTRITIONAL_SCREENING -> TaskType.NUTRITIONAL_SCREENING
        NetTaskType.BRADEN_SCALE -> TaskType.BRADEN_SCALE
        NetTaskType.BOWEL_ASSESSMENT -> TaskType.BOWEL_ASSESSMENT
        NetTaskType.FALLS_RISK_ASSESSMENT_SCREENING -> TaskType.FALLS_RISK_ASSESSMENT_SCREENING
        NetTaskType.WATERLOW_PRESSURE -> TaskType.WATERLOW_PRESSURE
        NetTaskType.FLUID -> TaskType.FLUID
    }

/**
 * Converts a network task list into domain tasks in input order. A task whose start or end date
 * throws IllegalInstantException on parsing is logged and skipped, so the result can be shorter
 * than the input.
 */
fun toDomainTasks(tasks: List<NetTask>): ArrayList<Task> {
    val domainTasks = ArrayList<Task>()

    tasks.forEach {
        val taskId = it.id
        val startDate = it.start
        val endDate = it.end
        // A null network status stays null on the domain task rather than becoming UNKNOWN, unlike
        // the database paths.
        val status =
            when (it.status) {
                NetTaskStatus.DONE -> com.draremex.passforcare.domain.entities.TaskStatus.DONE
                NetTaskStatus.STARTED -> com.draremex.passforcare.domain.entities.TaskStatus.STARTED
                NetTaskStatus.READY -> com.draremex.passforcare.domain.entities.TaskStatus.READY
                NetTaskStatus.DELETED -> com.draremex.passforcare.domain.entities.TaskStatus.DELETED
                NetTaskStatus.UNKNOWN -> com.draremex.passforcare.domain.entities.TaskStatus.UNKNOWN
                null -> null
            }
        // The start date is parsed before the end date, so a task with both dates bad logs only
        // the start-date error.
        val finalStartDate =
            try {
                DateTime.parse(startDate)
            } catch (exception: IllegalInstantException) {
                com.bugfender.sdk.Bugfender.e(
                    "SP-1294",
                    "Start date for task: $taskId, is invalid: $startDate"
                )
                // return@forEach only ends this task's iteration; the remaining tasks are still
                // converted.
                return@forEach
            }
        val finalEndDate =
            try {
                DateTime.parse(endDate)
            } catch (exception: IllegalInstantException) {
                com.bugfender.sdk.Bugfender.e(
                    "SP-1294",
                    "End date for task: $taskId, is invalid: $endDate"
                )
                return@forEach
            }

        // A null schema stays null; only a present schema is converted.
        val schemaResult = it.schema?.toDomainTaskTypeFromNet()

        val careplanInfo =
            it.careplanInfo?.let { info ->
                Task.CareplanInfo(
                    info.version,
                    info.taskBid,
                    info.index
                )
            }

        // An explicit result status wins and must match a constant name exactly, case included.
        // "COMPLETE" maps to COMPLETE, while an unknown name such as "done" becomes UNKNOWN
        // instead of throwing.
        val resultCompletionStatus = it.result
            ?.status
            ?.let { status ->
                try {
                    TaskCompletionStatus.valueOf(status)
                } catch (e: IllegalArgumentException) {
                    TaskCompletionStatus.UNKNOWN
                }
            }
            ?: when (it.status) {
                // Without a result status, the value is derived from the task status. DONE gives
                // COMPLETE and STARTED gives READY_TO_FINISH; READY, DELETED, UNKNOWN and null all
                // give READY.
                NetTaskStatus.DONE -> TaskCompletionStatus.COMPLETE
                NetTaskStatus.STARTED -> TaskCompletionStatus.READY_TO_FINISH
                else -> TaskCompletionStatus.READY
            }

        val overallCompletionStatus = resultCompletionStatus

        // bookingId and the linked booking fields come from the result's booking info.
        // bookingSource and bookingSourceId come from the scheduled booking info, so a task with
        // no result has scheduled booking data but no booking id.
        val bookingId = it.result?.bookingInfo?.id
        val bookingSourceId = it.scheduledInfo?.bookingInfo?.sourceId
        val bookingSource = it.scheduledInfo?.bookingInfo?.source
        val linkedBookingSource = it.result?.bookingInfo?.source
        val linkedBookingSourceId = it.result?.bookingInfo?.sourceId

        // Tasks freshly built from the network are never marked locallyModified, and this builder
        // sets duplicateOf from the network task.
        domainTasks.add(
            Task(
                id = taskId,
                status = status,
                taskDisplay = it.taskDisplay,
                start = finalStartDate,
                end = finalEndDate,
                customerId = it.customerId,
                customerBid = it.customerBid,
                customerDisplay = it.customerDisplay,
                customerBuilding = it.custBuilding,
                customerFloor = it.custFloor,
                customerRoom = it.custRoom,
                visitTaskId = it.visitTaskId,
                schema = schemaResult,
                careplanInfo = careplanInfo,
                taskCompletionStatus = overallCompletionStatus,
                bookingId = bookingId,
                bookingSourceId = bookingSourceId,
                bookingSource = bookingSource,
                duplicateOf = it.duplicateOf,
                locallyModified = false,
                linkedBookingSource = linkedBookingSource,
                linkedBookingSourceId = linkedBookingSourceId
            )
        )
    }
    return domainTasks
}
