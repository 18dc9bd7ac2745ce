/*
 * Stores and restores a single task through the item DAO, converting between the domain Task and
 * the database row DbTempObservationTask. insertTask flattens a task into a row and fills absent
 * strings with empty text. getAllTasks rebuilds a Task from the stored row and reads the care plan
 * index and version out of the row's JSON.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.ItemDao
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.TaskLocalStore
import app.data.DbTempObservationTask
import app.mapping.domainToDataStatus
import app.mapping.domainToDataTaskType
import app.mapping.domainToDbCompletionStatus
import app.mapping.parseCarePlanVersion
import app.mapping.toDomainTaskTypeByName
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject

internal class TaskRepositoryImpl(
    private val dataSource: ItemDao,
) : TaskLocalStore {
    /**
     * Rebuilds the single stored task, or returns null when the data source has no item. Every
     * task returned is marked as changed locally. Unit stands for no item.
     */
    override suspend fun getAllTasks(): Any {
        // run makes the stored row's fields the receiver for building the Task.
        return dataSource.getItem()?.run {
            // idx is null when the row has no JSON, the JSON has no careplanInfo object, or the
            // text fails to parse, and optInt gives 0 when careplanInfo has no index.
            val idx = json?.let {
                try {
                    JSONObject(it).optJSONObject("careplanInfo")?.optInt("index")
                } catch (e: JSONException) {
                    null
                }
            }
            val version = json?.let(::parseCarePlanVersion)
            // Status and completion status are matched by their string form and fall back to
            // UNKNOWN when no enum constant matches, and a null start or end throws here.
            Task(
                id = taskId,
                customerId = customerId,
                customerBid = customerBid,
                status = enumValues<TaskStatus>().find { it.toString() == status.toString() } ?: TaskStatus.UNKNOWN,
                taskCompletionStatus = enumValues<TaskCompletionStatus>().find { it.toString() == completionStatus.toString() }
                    ?: TaskCompletionStatus.UNKNOWN,
                taskDisplay = taskDisplay,
                careplanInfo = Task.CareplanInfo(version, bid, idx),
                customerDisplay = customerDisplay,
                customerBuilding = customerBuilding,
                customerFloor = customerFloor,
                customerRoom = customerRoom,
                schema = toDomainTaskTypeByName(taskType),
                start = start!!,
                end = end!!,
                visitTaskId = visitTaskId,
                bookingId = bookingId,
                bookingSource = bookingSource,
                bookingSourceId = bookingSourceId,
                locallyModified = true
            ).apply {
                // A row with no JSON yields an empty string here.
                this.json = this@run.json ?: ""
            }
        } ?: Unit
    }

    override suspend fun insertTask(task: Task) {
        // Every save uses row id 1, task.id must be non-null, start and end must be DateTime
        // instances or this throws, and a task without a schema is stored as TaskType.UNKNOWN.
        dataSource.saveItem(
            DbTempObservationTask(
                id = 1,
                bid = task.careplanInfo?.taskBid,
                status = domainToDataStatus(task.status),
                json = task.json,
                start = task.start as DateTime,
                end = task.end as DateTime,
                completionStatus = domainToDbCompletionStatus(task.taskCompletionStatus),
                customerBid = task.customerBid ?: "",
                customerDisplay = task.customerDisplay ?: "",
                visitTaskId = task.visitTaskId,
                bookingSource = task.bookingSource,
                bookingSourceId = task.bookingSourceId,
                bookingId = task.bookingId,
                customerId = task.customerId ?: "",
                customerBuilding = task.customerBuilding ?: "",
                customerFloor = task.customerFloor ?: "",
                customerRoom = task.customerRoom ?: "",
                taskDisplay = (task.taskDisplay) ?: "",
                taskId = task.id!!,
                taskType = task.schema?.let(::domainToDataTaskType) ?: TaskType.UNKNOWN
            )
        )
    }

    /**
     * Clears every stored row through the DAO.
     */
    override suspend fun deleteAll() {
        dataSource.deleteAll()
    }

}
