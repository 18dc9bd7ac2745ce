/*
 * Converts a JSON array of task objects into TaskEntity values, reporting the template version id
 * of each finished observation task through an optional callback instead of storing it. The
 * per-task fields match those built in TaskResultToDomainMapper, but status parsing differs: a
 * missing or unknown status becomes DONE, without logging.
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
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class TaskResultToTaskEntityMapper(
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val logger: Logger,
) {

    private fun getTaskType(type: String): TaskType {
        return TaskType.entries.find { it.serializedName == type } ?: TaskType.UNKNOWN
    }

    /**
     * optString gives an empty string for a missing key, which matches no enum name, so both a
     * missing and an unrecognised status fall back to DONE.
     */
    private fun JSONObject.mapStatus() = TaskStatus.entries.find { it.name == optString("status") }?.let {
        it
    } ?: TaskStatus.DONE


    /**
     * A null array gives null and an empty array an empty list. getString on schema, start, end,
     * customerId or customerBid throws JSONException for a missing key, and a malformed start or
     * end makes DateTime.parse throw, so one bad element aborts the whole call.
     */
    fun map(array: JSONArray?, onHistoricAdded: ((uuid: String) -> Unit)? = null): List<TaskEntity>? = array?.let {
        val taskList = mutableListOf<TaskEntity>()
        for (i in 0 until it.length()) {
            val taskJson = it.getJSONObject(i)
            val status = taskJson.mapStatus()
            val task = TaskEntity(
                id = taskJson.optString("id"),
                bid = taskJson.optJSONObject("careplanInfo")?.optString("taskBid"),
                type = getTaskType(taskJson.getString("schema")),
                status = status,
                taskDisplay = taskJson.optString("taskDisplay"),
                start = DateTime.parse(taskJson.getString("start")),
                end = DateTime.parse(taskJson.getString("end")),
                completionStatus = optTaskCompletionStatus(
                    taskJson,
                    status
                ),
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
            // With no callback, finished observation tasks are still converted through getTask but
            // their ids are discarded; a null docTypeVersionId is skipped.
            if(task.type == OBSERVATION && task.status == DONE){
                (taskEntityToTaskModelMapper.getTask(task) as? ObservationTaskModel)?.result?.docTypeVersionId.let {
                   if(it != null){
                       onHistoricAdded?.invoke(it)
                   }
                }
            }
            // Entities keep the order of the input array, one per element.
            taskList.add(task)
        }
        taskList
    }

    /**
     * The result object's status, if present, must exactly match a TaskCompletionStatus name or
     * UNKNOWN is returned after logging; otherwise a DONE task yields COMPLETE, STARTED yields
     * READY_TO_FINISH and every other status READY.
     */
    internal fun optTaskCompletionStatus(
        source: JSONObject,
        status: TaskStatus
    ): TaskCompletionStatus = source.optJSONObject("result")
            ?.nullableString("status")
            ?.let { taskCompStr ->
                try {
                    TaskCompletionStatus.valueOf(taskCompStr)
                } catch (e: IllegalArgumentException) {
                    logger.e(TaskResultToTaskEntityMapper::class.java, e)

                    TaskCompletionStatus.UNKNOWN
                }
            }
            ?: when (status) {
                DONE -> TaskCompletionStatus.COMPLETE
                STARTED -> TaskCompletionStatus.READY_TO_FINISH
                else -> TaskCompletionStatus.READY
            }
}
