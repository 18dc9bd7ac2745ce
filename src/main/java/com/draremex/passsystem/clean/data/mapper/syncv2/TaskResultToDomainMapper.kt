/*
 * Parses a task sync HTTP response into a TaskFullResult holding the window timestamps, mode, task
 * entities and the template version ids of finished observation tasks. map checks the HTTP status,
 * resets historicUuids, reads the top-level fields, then calls mapTasks, which parses the same
 * body again and appends to historicUuids while building each TaskEntity. mapTasks relies on map
 * having reset that field first. Failed responses become an error result through
 * ErrorResponseDataToDomainMapper, and a successful response with a null body gives an "empty
 * body" error.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus.DONE
import com.draremex.passsystem.clean.domain.model.TaskStatus.STARTED
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION
import com.draremex.passsystem.clean.domain.model.syncv2.TaskFullResult
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import retrofit2.Response

@StabilityInferred(parameters = 0)
class TaskResultToDomainMapper(
    private val errorResponseDataToDomainMapper : ErrorResponseDataToDomainMapper,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val logger: Logger,
) {

    /**
     * Held on the instance and replaced with a new list at the start of each successful map call.
     */
    private var historicUuids : MutableList<String> =  mutableListOf()

    /**
     * Matches on serializedName, not the enum name; a schema with no match becomes UNKNOWN rather
     * than failing.
     */
    private fun getTaskType(type: String): TaskType {
        return TaskType.entries.find { it.serializedName == type } ?: TaskType.UNKNOWN
    }

    private fun JSONObject.mapMode(): TaskFullResult.Mode    {
        return TaskFullResult.Mode.entries.find { it.serializedName == optString("mode") }?: TaskFullResult.Mode.VIEW }

    /**
     * A "status" inside the task's "result" object wins when present; it must equal a
     * TaskCompletionStatus name exactly, otherwise the error is logged and UNKNOWN is returned.
     * Without it the value follows the task status, e.g. STARTED gives READY_TO_FINISH and UNKNOWN
     * gives READY.
     */
    internal fun optTaskCompletionStatus(
        source: JSONObject,
        status: TaskStatus
    ): TaskCompletionStatus {
        return source.optJSONObject("result")
            ?.nullableString("status")
            ?.let { taskCompStr ->
                try {
                    TaskCompletionStatus.valueOf(taskCompStr)
                } catch (e: IllegalArgumentException) {
                    logger.e(TaskResultToDomainMapper::class.java, e)

                    TaskCompletionStatus.UNKNOWN
                }
            }
            ?: when (status) {
                DONE -> TaskCompletionStatus.COMPLETE
                STARTED -> TaskCompletionStatus.READY_TO_FINISH
                else -> TaskCompletionStatus.READY
            }
    }

    /**
     * Fallbacks apply in order: null becomes UNKNOWN, the MISSED string is checked before the enum
     * lookup, and any other name matching no TaskStatus becomes DONE; each fallback is logged.
     */
    private fun mapStatus(json : String?): TaskStatus {

        if(json == null){
            AppLogger.e(TaskResultToDomainMapper::class.java, "Task status was null")
            return TaskStatus.UNKNOWN
        }

        // MISSED is mapped to READY
        if(json == "MISSED") {
            AppLogger.e(TaskResultToDomainMapper::class.java, "Task status was $json")
            return TaskStatus.READY
        }

        val taskStatus = TaskStatus.entries.find { it.name == json}
        if(taskStatus == null){
            AppLogger.e(TaskResultToDomainMapper::class.java, "Task status was $json")
            // Treating an unrecognised status as DONE also makes an OBSERVATION task eligible for
            // the historic id lookup in mapTasks.
            return TaskStatus.DONE
        }
        return taskStatus
    }

    /**
     * Returns null when the body is null or has no "tasks" array. getString on schema, start, end,
     * customerId or customerBid throws JSONException for a missing key, and DateTime.parse throws
     * on a malformed start or end, so one bad task aborts the whole map call.
     */
    private fun mapTasks(response : Response<String>): List<TaskEntity>?{

        return response.body()?.let { responseBody ->
            JSONObject(responseBody).optJSONArray("tasks")?.let {
                val taskList = mutableListOf<TaskEntity>()
                for (i in 0 until it.length()) {
                    val taskJson  = it.getJSONObject(i)
                    val taskType = getTaskType(taskJson.getString("schema"))
                    val status = mapStatus(taskJson.nullableString("status"))
                    val task = TaskEntity(
                        id = taskJson.optString("id"),
                        bid = taskJson.optJSONObject("careplanInfo")?.optString("taskBid"),
                        type = taskType,
                        status = status,
                        taskDisplay = taskJson.optString("taskDisplay"),
                        start = DateTime.parse(taskJson.getString("start")),
                        end = DateTime.parse(taskJson.getString("end")),
                        completionStatus = optTaskCompletionStatus(taskJson, status),
                        customerId = taskJson.getString("customerId"),
                        customerBid = taskJson.getString("customerBid"),
                        customerDisplay = taskJson.optString("customerDisplay"),
                        customerBuilding = taskJson.optString("custBuilding"),
                        customerFloor = taskJson.optString("custFloor"),
                        customerRoom = taskJson.optString("custRoom"),
                        visitTaskId = taskJson.optString("visitTaskId"),
                        json = taskJson.toString(),
                        bookingId = taskJson.optJSONObject("result")?.optJSONObject("bookingInfo")
                            ?.optString("id"),
                        bookingSourceId = taskJson.optJSONObject("scheduledInfo")?.optJSONObject("bookingInfo")
                            ?.optString("sourceId"),
                        bookingSource = taskJson.optJSONObject("scheduledInfo")?.optJSONObject("bookingInfo")
                            ?.optString("source"),
                        duplicateOf = taskJson.optString("duplicateOf")
                    )
                    // Only finished observation tasks are converted to a domain model here; a
                    // present docTypeVersionId from their result is collected into historicUuids.
                    if(task.type == OBSERVATION && task.status == DONE){
                        (taskEntityToTaskModelMapper.getTask(task) as? ObservationTaskModel)?.result?.docTypeVersionId.let {
                            if(it != null){
                                historicUuids.add(it)
                            }
                        }
                    }
                    taskList.add(task)
                }
                // Because let is inline, this return leaves mapTasks directly; the list keeps the
                // order of the tasks array.
                return taskList
            }
        }
    }

    fun map(response : Response<String>): TaskFullResult {

        // isSuccessful on the raw OkHttp response is true for 2xx codes; other codes skip parsing
        // and leave historicUuids as it was.
        if (response.raw().isSuccessful) {
            historicUuids = mutableListOf()

            return response.body()?.let { responseBody ->

                JSONObject(responseBody).let { json ->
                    val dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                    TaskFullResult(
                        now = json.getString("now").let {
                            DateTime.parse(it, dtf)
                        },
                        start = json.getString("start").let {
                            DateTime.parse(it, dtf)
                        },
                        end = json.getString("end").let {
                            DateTime.parse(it, dtf)
                        },
                        mode = json.mapMode(),
                        tasks = mapTasks(response),
                        historicTemplateUuids = historicUuids
                    )
                }
            } ?: TaskFullResult(errorResponse = ErrorResponse("empty body"))
        }

        return TaskFullResult(errorResponse = errorResponseDataToDomainMapper.map(response))
    }

}
