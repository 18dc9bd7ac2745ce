/*
 * Converts between database rows and enums (DbTask, DbTagIn, DbPendingTaskUpload and their status,
 * type and check-mode enums) and the domain's task and visit models, then implements
 * LocalTaskRepositoryInterface on the task, customer, pending-upload and visit data sources. Four
 * sync-time properties are kept in SyncEtagPreferences, and two of them fall back to the task
 * repository's last upload time. Many reads call queryTasks with a DbTaskFilters, then filter or
 * sort in memory and map each row with toTaskEntity. Many writes read a row, copy it with changes
 * and write it back through insertTask or insertTasks. A visit is both a VISIT-type task row and a
 * tag-in row, its child tasks point at it through visitTaskId, and the locallyModified flag keeps
 * rows out of removeNotLocallyProtected.
 */
package com.draremex.passsystem.clean.data.repository.task

import app.data.DbPendingTaskUpload
import app.data.DbTagIn
import app.data.DbTask
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.db.DbTaskFilters
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passsystem.clean.data.entity.PendingTaskUploadEntity
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskTimeFilterState
import app.mapping.DateFormats
import app.mapping.DateTimeUtils.now2
import app.mapping.toDbVisit
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask.TimeFilter
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.models.TaskStatus as DbTaskStatus
import com.draremex.passforcare.data.models.TaskType as DbTaskType
import com.draremex.passsystem.clean.domain.model.TaskStatus as DomainTaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType as DomainTaskType
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.TaskCompletionStatus as EntityTaskCompletionStatus
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.data.utils.getOrDefault
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.task.TaskEntityWithSurname
import com.draremex.passsystem.clean.domain.model.task.toVisitCheckMode
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.visit.toVisitCheckMode
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps the screen's grouping choice to the data source ordering; any GroupBy value other than
 * CUSTOMER, UNGROUPED and LOCATION goes to DEFAULT through the else branch.
 */
internal fun TaskFilters.GroupBy.toDBGroupBy(): IDataSourceDatabaseTask.OrderBy {
	return when (this) {
		TaskFilters.GroupBy.CUSTOMER -> IDataSourceDatabaseTask.OrderBy.CUSTOMER
		TaskFilters.GroupBy.UNGROUPED -> IDataSourceDatabaseTask.OrderBy.UNGROUPED
		TaskFilters.GroupBy.LOCATION -> IDataSourceDatabaseTask.OrderBy.LOCATION
		else -> IDataSourceDatabaseTask.OrderBy.DEFAULT
	}
}


/**
 * Maps each domain completion status to the database value of the same name; the when has no else,
 * so a new domain value stops compilation here until it is mapped.
 */
fun TaskCompletionStatus.toDbTaskCompletionStatus(): DbTaskCompletionStatus {
	return when (this) {
		TaskCompletionStatus.READY -> DbTaskCompletionStatus.READY
		TaskCompletionStatus.IN_PROGRESS -> DbTaskCompletionStatus.IN_PROGRESS
		TaskCompletionStatus.READY_TO_FINISH -> DbTaskCompletionStatus.READY_TO_FINISH
		TaskCompletionStatus.INCOMPLETE -> DbTaskCompletionStatus.INCOMPLETE
		TaskCompletionStatus.PARTIAL -> DbTaskCompletionStatus.PARTIAL
		TaskCompletionStatus.DONE -> DbTaskCompletionStatus.DONE
		TaskCompletionStatus.NONLEAD -> DbTaskCompletionStatus.NONLEAD
		TaskCompletionStatus.ON_HOLD -> DbTaskCompletionStatus.ON_HOLD
		TaskCompletionStatus.MISSED -> DbTaskCompletionStatus.MISSED
		TaskCompletionStatus.COMPLETE -> DbTaskCompletionStatus.COMPLETE
		TaskCompletionStatus.NOT_DONE -> DbTaskCompletionStatus.NOT_DONE
		TaskCompletionStatus.UNKNOWN -> DbTaskCompletionStatus.UNKNOWN
	}
}


/**
 * Name-for-name mapping of the domain check mode to the database one, used by toDbTagIn and
 * updateTaskStatus.
 */
fun VisitCheckMode.toDbVisitCheckMode(): DbVisitCheckMode {
	return when (this) {
		VisitCheckMode.MANUAL -> DbVisitCheckMode.MANUAL
		VisitCheckMode.NFC -> DbVisitCheckMode.NFC
		VisitCheckMode.ROSTER -> DbVisitCheckMode.ROSTER
		VisitCheckMode.QR_VALID -> DbVisitCheckMode.QR_VALID
		VisitCheckMode.UNKNOWN -> DbVisitCheckMode.UNKNOWN
	}
}

/**
 * Copies the task id and the uploading flag; setTaskUploadingFlag only calls this with the flag
 * true.
 */
fun PendingTaskUploadEntity.toDbPendingTaskUpload(): DbPendingTaskUpload {
	return DbPendingTaskUpload(
		taskId = taskId,
		isUploading = isUploading
	)
}



/**
 * linkedBookingSource, linkedBookingSourceId and duplicatedBy are copied from the entity, so
 * toTaskEntity gets back the entity's own values.
 */
fun TaskEntity.toDbTask(): DbTask {
	// Type and status go through the toTaskType and toTaskStatus overloads that take a domain
	// receiver, and completion status goes through toDbTaskCompletionStatus; every other field is
	// copied unchanged.
	return DbTask(
		id = this.id,
		bid = this.bid,
		taskType = this.type.toTaskType(),
		status = this.status.toTaskStatus(),
		taskDisplay = this.taskDisplay,
		start = this.start,
		end = this.end,
		completionStatus = this.completionStatus.toDbTaskCompletionStatus(),
		customerId = this.customerId,
		customerBid = this.customerBid,
		customerDisplay = this.customerDisplay,
		customerBuilding = this.customerBuilding,
		customerFloor = this.customerFloor,
		customerRoom = this.customerRoom,
		visitTaskId = this.visitTaskId,
		json = this.json,
		bookingId = this.bookingId,
		bookingSource = this.bookingSource,
		bookingSourceId = this.bookingSourceId,
		linkedBookingSource = this.linkedBookingSource,
		linkedBookingSourceId = this.linkedBookingSourceId,
		locallyModified = this.locallyModified,
		duplicatedBy = this.duplicatedBy
	)
}


/**
 * Reverse of toDbTaskCompletionStatus, so a value mapped one way and back comes out unchanged.
 */
fun DbTaskCompletionStatus.toTaskCompletionStatus(): TaskCompletionStatus {
	return when (this) {
		DbTaskCompletionStatus.READY -> TaskCompletionStatus.READY
		DbTaskCompletionStatus.IN_PROGRESS -> TaskCompletionStatus.IN_PROGRESS
		DbTaskCompletionStatus.READY_TO_FINISH -> TaskCompletionStatus.READY_TO_FINISH
		DbTaskCompletionStatus.INCOMPLETE -> TaskCompletionStatus.INCOMPLETE
		DbTaskCompletionStatus.PARTIAL -> TaskCompletionStatus.PARTIAL
		DbTaskCompletionStatus.DONE -> TaskCompletionStatus.DONE
		DbTaskCompletionStatus.NONLEAD -> TaskCompletionStatus.NONLEAD
		DbTaskCompletionStatus.ON_HOLD -> TaskCompletionStatus.ON_HOLD
		DbTaskCompletionStatus.MISSED -> TaskCompletionStatus.MISSED
		DbTaskCompletionStatus.COMPLETE -> TaskCompletionStatus.COMPLETE
		DbTaskCompletionStatus.NOT_DONE -> TaskCompletionStatus.NOT_DONE
		DbTaskCompletionStatus.UNKNOWN -> TaskCompletionStatus.UNKNOWN
	}
}

/**
 * Database task type to domain task type; it shares its name with the reverse overload below, and
 * Kotlin picks between them by receiver type.
 */
fun TaskType.toTaskType(): com.draremex.passsystem.clean.domain.model.TaskType {
	return when (this) {

		TaskType.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN
		TaskType.GENERAL -> com.draremex.passsystem.clean.domain.model.TaskType.GENERAL
		TaskType.MEDICATION -> com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION
		TaskType.OBSERVATION -> com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION
		TaskType.VISIT -> com.draremex.passsystem.clean.domain.model.TaskType.VISIT

		TaskType.HYDRATION -> com.draremex.passsystem.clean.domain.model.TaskType.HYDRATION
		TaskType.NUTRITION -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITION

		TaskType.OUTCOMES_V2 -> com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2
		TaskType.MUST -> com.draremex.passsystem.clean.domain.model.TaskType.MUST
		TaskType.NUTRITIONAL_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITIONAL_SCREENING

		TaskType.BRADEN_SCALE -> com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE
		TaskType.BOWEL_ASSESSMENT -> com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT
		TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.FALLS_RISK_ASSESSMENT_SCREENING

		TaskType.WATERLOW_PRESSURE -> com.draremex.passsystem.clean.domain.model.TaskType.WATERLOW_PRESSURE
		TaskType.FLUID -> com.draremex.passsystem.clean.domain.model.TaskType.FLUID
	}
}



/**
 * Domain task type to database task type, one value each, used in every type filter passed to
 * queryTasks.
 */
fun com.draremex.passsystem.clean.domain.model.TaskType.toTaskType(): TaskType {
	return when (this) {
		com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN -> TaskType.UNKNOWN
		com.draremex.passsystem.clean.domain.model.TaskType.GENERAL -> TaskType.GENERAL
		com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION -> TaskType.MEDICATION
		com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION -> TaskType.OBSERVATION
		com.draremex.passsystem.clean.domain.model.TaskType.VISIT -> TaskType.VISIT
		com.draremex.passsystem.clean.domain.model.TaskType.HYDRATION -> TaskType.HYDRATION
		com.draremex.passsystem.clean.domain.model.TaskType.NUTRITION -> TaskType.NUTRITION
		com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2 -> TaskType.OUTCOMES_V2
		com.draremex.passsystem.clean.domain.model.TaskType.MUST -> TaskType.MUST
		com.draremex.passsystem.clean.domain.model.TaskType.NUTRITIONAL_SCREENING -> TaskType.NUTRITIONAL_SCREENING
		com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE -> TaskType.BRADEN_SCALE
		com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT -> TaskType.BOWEL_ASSESSMENT
		com.draremex.passsystem.clean.domain.model.TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> TaskType.FALLS_RISK_ASSESSMENT_SCREENING
		com.draremex.passsystem.clean.domain.model.TaskType.WATERLOW_PRESSURE -> TaskType.WATERLOW_PRESSURE
		com.draremex.passsystem.clean.domain.model.TaskType.FLUID -> TaskType.FLUID
	}
}



/**
 * Database status to domain status, one value each.
 */
fun TaskStatus.toTaskStatus(): com.draremex.passsystem.clean.domain.model.TaskStatus {
	return when (this) {
		TaskStatus.READY -> com.draremex.passsystem.clean.domain.model.TaskStatus.READY
		TaskStatus.STARTED -> com.draremex.passsystem.clean.domain.model.TaskStatus.STARTED
		TaskStatus.DONE -> com.draremex.passsystem.clean.domain.model.TaskStatus.DONE
		TaskStatus.DELETED -> com.draremex.passsystem.clean.domain.model.TaskStatus.DELETED
		TaskStatus.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskStatus.UNKNOWN
	}
}

/**
 * Domain status to database status, used when filtering by status and when writing status back.
 */
fun com.draremex.passsystem.clean.domain.model.TaskStatus.toTaskStatus(): TaskStatus {
	return when (this) {
		com.draremex.passsystem.clean.domain.model.TaskStatus.READY -> TaskStatus.READY
		com.draremex.passsystem.clean.domain.model.TaskStatus.STARTED -> TaskStatus.STARTED
		com.draremex.passsystem.clean.domain.model.TaskStatus.DONE -> TaskStatus.DONE
		com.draremex.passsystem.clean.domain.model.TaskStatus.DELETED -> TaskStatus.DELETED
		com.draremex.passsystem.clean.domain.model.TaskStatus.UNKNOWN -> TaskStatus.UNKNOWN
	}
}


/**
 * Like toDbTask, this carries the linked booking and duplicatedBy across from the row.
 */
fun DbTask.toTaskEntity(): TaskEntity =
	TaskEntity(
		id = id,
		bid = bid,
		type = taskType.toTaskType(),
		status = status.toTaskStatus(),
		taskDisplay = taskDisplay,
		start = start,
		end = end,
		completionStatus = completionStatus.toTaskCompletionStatus(),
		customerId = customerId,
		customerBid = customerBid,
		customerDisplay = customerDisplay,
		customerBuilding = customerBuilding,
		customerFloor = customerFloor,
		customerRoom = customerRoom,
		visitTaskId = visitTaskId,
		json = json,
		bookingId = bookingId,
		bookingSourceId = bookingSourceId,
		bookingSource = bookingSource,
		linkedBookingSource = linkedBookingSource,
		linkedBookingSourceId = linkedBookingSourceId,
		locallyModified = locallyModified,
		duplicatedBy = duplicatedBy
	)

/**
 * Maps the screen's time filter to the data source's TimeFilter, one value each; getTimeCount then
 * branches on the result.
 */
internal fun TaskTimeFilterState.toTimeFilter():IDataSourceDatabaseTask.TimeFilter{
	return when (this) {
		TaskTimeFilterState.ALL_DAY -> IDataSourceDatabaseTask.TimeFilter.ALL_DAY
		TaskTimeFilterState.DUE -> IDataSourceDatabaseTask.TimeFilter.DUE
		TaskTimeFilterState.OVERDUE -> IDataSourceDatabaseTask.TimeFilter.OVERDUE
		TaskTimeFilterState.LATER -> IDataSourceDatabaseTask.TimeFilter.LATER
		TaskTimeFilterState.PREVIOUS -> IDataSourceDatabaseTask.TimeFilter.PREVIOUS
		TaskTimeFilterState.INVALID -> IDataSourceDatabaseTask.TimeFilter.INVALID
	}
}

/**
 * Private, so callers in this file get database check mode to domain check mode only through
 * toVisitEntity.
 */
private fun DbVisitCheckMode.toVisitCheckMode(): VisitCheckMode {
	return when (this) {
		DbVisitCheckMode.MANUAL -> VisitCheckMode.MANUAL
		DbVisitCheckMode.NFC -> VisitCheckMode.NFC
		DbVisitCheckMode.ROSTER -> VisitCheckMode.ROSTER
		DbVisitCheckMode.QR_VALID -> VisitCheckMode.QR_VALID
		DbVisitCheckMode.UNKNOWN -> VisitCheckMode.UNKNOWN
	}
}

/**
 * A null visitId becomes an empty string and a null tag-out mode stays null; bookingId is not read
 * from the row, and every result carries -999L.
 */
fun DbTagIn.toVisitEntity(): VisitEntity {
	return VisitEntity(
		visitId = visitId ?: "",
		status = status.toTaskCompletionStatus(),
		tagInMode = tagInMode.toVisitCheckMode(),
		tagOutMode = tagOutMode?.toVisitCheckMode(),
		notes = notes,
		customerBid = customerBid,
		bookingId = -999L,
		tagInTime = tagInTime,
		tagOutTime = tagOutTime,
		isLead = isLead,
		geoLat = geoLat,
		geoLng = geoLng,
		locationTimestamp = locationTimestamp,
		accuracy = accuracy,
	)
}

/**
 * The two booking-source fields get fixed literal text instead of entity values; every other field
 * comes from the entity, with both check modes mapped to their database form.
 */
fun VisitEntity.toDbTagIn(): DbTagIn {
	return DbTagIn(
		customerBid = this.customerBid,
		visitId = this.visitId,
		status = this.status.toDbTaskCompletionStatus(),
		notes = this.notes,
		bookingSource = "NOT USED",
		bookingSourceId = "NOT USED... PLEASE!!",
		tagInMode = this.tagInMode.toDbVisitCheckMode(),
		tagInTime = this.tagInTime,
		tagOutMode = this.tagOutMode?.let { it.toDbVisitCheckMode() },
		tagOutTime = this.tagOutTime,
		isLead = this.isLead,
		geoLat = this.geoLat,
		geoLng = this.geoLng,
		locationTimestamp = this.locationTimestamp,
		accuracy = this.accuracy
	)
}

/**
 * Apart from the preferences-backed sync properties, every method works through the data sources;
 * taskRepository is read only as the fallback for lastNow and localLastSyncTime.
 */
class LocalTaskRepository(
    private val dataSourceDatabaseTask: IDataSourceDatabaseTask,
    private val customerDataSource: IDataSourceDatabaseCustomer,
    private val dataSourceDatabasePendingTaskUpload: PendingItemDataSource, // Pending Task Upload db object
    private val syncEtagPreferences: SyncEtagPreferences,
    val gson: Gson,
    private val logger: Logger,
    val getCurrentUserBid: GetCurrentUserBid,
    private val baseTaskMapper: BaseTaskMapper,
    val dataSourceDatabaseTagIn: VisitDataSource,
    private val taskRepository: TaskRepository,
    ) : LocalTaskRepositoryInterface {

    /**
     * The getter never reads the backing field, so each read parses the string that is stored
     * under TASK_SYNC_LAST_END again, and it returns null when nothing is stored; a stored string
     * the parser rejects makes DateTime.parse throw.
     */
    override var lastEnd: DateTime? = null
        get() = syncEtagPreferences.getString(TASK_SYNC_LAST_END)?.let {
            DateTime.parse(
                it,
                DateFormats.londonIsoParser
            )
        }
        set(value) {
            // Stores DateTime.toString, the form the getter parses back; setting null passes null
            // to insert.
            syncEtagPreferences.insert(TASK_SYNC_LAST_END, value?.toString())
            field = value
        }

    /**
     * Reads the stored string first; when nothing is stored it falls back to the task repository's
     * last upload time, but only if its millis are above zero, so an upload time at or before the
     * epoch gives null and getLastNow then throws.
     */
    override var lastNow: DateTime? = null
        get() = syncEtagPreferences.getString(TASK_SYNC_LAST_NOW)?.let {
            DateTime.parse(
                it,
                DateFormats.londonIsoParser
            )
        } ?: taskRepository.getLastUploadTime().takeIf { it.millis > 0 } // the time TaskSync stores after each task sync
        set(value) {
            syncEtagPreferences.insert(TASK_SYNC_LAST_NOW, value?.toString())
            // Every write of lastNow also stamps localLastSyncTime with the current device time,
            // so the two keys are written together.
            localLastSyncTime = now2().millis
            field = value
        }

    /**
     * Same pattern as lastEnd under its own key, with no fallback: null until a value has been
     * set.
     */
    override var lastStart: DateTime? = null
        get() = syncEtagPreferences.getString(TASK_SYNC_LAST_START)?.let {
            DateTime.parse(
                it,
                DateFormats.londonIsoParser
            )
        }
        set(value) {
            syncEtagPreferences.insert(TASK_SYNC_LAST_START, value?.toString())
            field = value
        }

    /**
     * A stored value of 0 or less counts as unset and gives way to the last upload time in millis;
     * unlike lastNow there is no check that this fallback is positive.
     */
    override var localLastSyncTime: Long
        get() = syncEtagPreferences.getLong(LOCAL_TASK_SYNC_TIME, 0L).takeIf { it > 0 } ?: taskRepository.getLastUploadTime().millis
        set(value) {
            syncEtagPreferences.insert(LOCAL_TASK_SYNC_TIME, value)
        }

    /**
     * The TASK_SYNC_* and LOCAL_TASK_SYNC_TIME values are the preference keys behind the four sync
     * properties above, so renaming one leaves whatever was stored under the old key unread.
     */
    companion object{
        const val KEY_TASK_ID = "LocalTaskRepository.KEY_TASK_ID"
        const val KEY_AD_HOC_TASK = "LocalTaskRepository.KEY_AD_HOC_TASK"
        const val KEY_VISIT_ID = "LocalTaskRepository.KEY_VISIT_ID"
        const val KEY_IS_VISIT = "LocalTaskRepository.KEY_IS_VISIT"
        const val TASK_SYNC_LAST_NOW = "LocalTaskRepository.TASK_SYNC_LAST_NOW"
        const val TASK_SYNC_LAST_START = "LocalTaskRepository.TASK_SYNC_LAST_START"
        const val TASK_SYNC_LAST_END = "LocalTaskRepository.TASK_SYNC_LAST_END"
        const val LOCAL_TASK_SYNC_TIME = "LocalTaskRepository.LOCAL_TASK_SYNC_TIME"
        /**
         * Chunk size for the id list in getTaskEntityWithSurname; for example 2500 ids split into
         * chunks of 999, 999 and 502.
         */
        const val MAX_SQL_QUERY_VARIABLE_LIMIT = 999
    }
    /**
     * Deletes task rows only; tag-in rows stay until deleteAllVisits runs.
     */
    override suspend fun deleteAll() {
        dataSourceDatabaseTask.deleteAllTasks()
    }

    override suspend fun deleteAllVisits() {
        dataSourceDatabaseTagIn.deleteAll()
    }

    /**
     * Makes the same data source call as deleteTaskById.
     */
    override suspend fun deleteById(id: String) {
        dataSourceDatabaseTask.deleteTaskById(id)
    }

    /**
     * Loads every DONE task, keeps those whose duplicatedBy is set and deletes them in one call;
     * when none match, an empty id list is passed.
     */
    override suspend fun deleteDoneTasksWithDuplicate() {
        dataSourceDatabaseTask.deleteTasksByIds(dataSourceDatabaseTask.queryTasks(DbTaskFilters(status = Filter.Selected(DbTaskStatus.DONE)))
            .filter { it.duplicatedBy != null }.map { it.id })
    }

    /**
     * For each booking, each task of that booking has its tag-in record cancelled under the task's
     * id and its child tasks deleted; the booking's own tasks are deleted last. For example,
     * booking B with visit v1 that has children c1 and c2 cancels v1, deletes c1 and c2, then
     * deletes v1. Children are found before their parent row is gone.
     */
    override suspend fun deleteTaskByBookingIds(deletedBookingIds: List<String>) {
        deletedBookingIds.forEach { bookingId ->
            val taskIds = dataSourceDatabaseTask.listIdsByBookingId(bookingId)
            logger.d(LocalTaskRepository::class.java, "All deleted tasks associated with booking ID: $bookingId are: ${taskIds.toString()}")
            taskIds.forEach { taskId ->
                dataSourceDatabaseTagIn.markVisitCancelled(taskId)
                val list = tasksOfVisit(taskId)
                val idList = list.map{ it.id}
                dataSourceDatabaseTask.deleteTasksByIds(idList)
                logger.d(LocalTaskRepository::class.java, "All deleted child Tasks associated with task ID: $taskId are: ${idList.toString()}")
            }
            dataSourceDatabaseTask.deleteTasksByIds(taskIds)
        }
    }

    override suspend fun deleteTaskById(id: String) {
        dataSourceDatabaseTask.deleteTaskById(id)
    }

    /**
     * Only marks the tag-in record cancelled; no task row is deleted, unlike
     * deleteTaskByBookingIds.
     */
    override suspend fun deleteVisit(visitId: String) {
        dataSourceDatabaseTagIn.markVisitCancelled(visitId)
    }

    /**
     * Loads every task and filters in memory; isBefore is strict, so a task starting exactly at
     * the cutoff is kept and is not counted in the returned number.
     */
    override suspend fun deleteWhereStartOlder(start: DateTime): Int {
        val ids = dataSourceDatabaseTask.queryTasks(DbTaskFilters()).filter { it.start.isBefore(start) }.map { it.id }
        dataSourceDatabaseTask.deleteTasksByIds(ids)
        return ids.size
    }

    /**
     * A null json is read as an empty object and malformed json makes JSONObject throw; matches
     * are returned oldest start first.
     */
    override suspend fun getDoneTasksByTemplateBid(
        customerBid: String,
        templateBid: String
    ): List<TaskEntity> {
        // The template bid of a task is its JSON's "docTypeBid".
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters(customerBid = Filter.Selected(customerBid), status = Filter.Selected(DbTaskStatus.DONE)))
            .filter { JSONObject(it.json ?: "{}").optString(BaseTaskMapper.JsonKey.DOC_TYPE_BID) == templateBid }.sortedBy { it.start }.map {
            it.toTaskEntity()
        }
    }

    /**
     * The domain type is widened through getTypeQuery, so OBSERVATION lists all eight
     * observation-like database types; the current time is passed for every time filter.
     */
    override suspend fun getFilteredList(
        taskType: DomainTaskType,
        timeFilterState: TaskTimeFilterState,
        groupedBy: TaskFilters.GroupBy
    ): List<TaskEntity> {
        return dataSourceDatabaseTask.listTasksByTimeFilter(getTypeQuery(taskType), timeFilterState.toTimeFilter(), DateTime.now(), groupedBy.toDBGroupBy()).map { it.toTaskEntity() }
    }

    /**
     * Passed straight to the data source, which decides what counts as completed and returns null
     * when nothing matches.
     */
    override suspend fun getLastCompletedDateTimeByTaskCustomerBid(
        taskBid: String,
        customerBid: String
    ): DateTime? {
        return dataSourceDatabaseTask.findLastCompletedDateTime(taskBid, customerBid)
    }

    override suspend fun getLastCompletedTaskDateTime(taskId: String): DateTime? {
        return dataSourceDatabaseTask.getLastCompletedDateTime(taskId)
    }

    /**
     * Throws when lastNow is null, which happens only when no value was stored and the last upload
     * time is not positive.
     */
    override suspend fun getLastNow(): DateTime {
        return lastNow ?: throw IllegalStateException("No task sync time stored")
    }

    override suspend fun getTask(id: String): TaskEntity? {
        return dataSourceDatabaseTask.getTaskById(id)?.toTaskEntity()
    }

    /**
     * The domain completion status is converted to its database form before counting.
     */
    override suspend fun getTaskCountForVisitIdAndCompletionStatus(
        visitTaskId: String,
        completionStatus: TaskCompletionStatus
    ): Int {
        return dataSourceDatabaseTask.getTaskCountForVisitIdAndCompletionStatus(
            visitTaskId = visitTaskId,
            completionStatus = completionStatus.toDbTaskCompletionStatus()
        )
    }

    /**
     * Ids with no stored task are dropped by mapNotNull. All customers are loaded once, and each
     * task is paired with the first customer whose bid equals its customerBid. Tasks with no
     * matching customer, or whose customer has no surname, are left out. The output follows the
     * input id order. For example, ids [a, b, c] where b is not stored and c's customer has no
     * surname give only a.
     */
    override suspend fun getTaskEntityWithSurname(taskIds: List<String>): List<TaskEntityWithSurname> {
        val chunkedTaskIds = taskIds.chunked(MAX_SQL_QUERY_VARIABLE_LIMIT)
        val taskList = mutableListOf<DbTask>()
        chunkedTaskIds.forEach { chunkedIds ->
            val uploadingTasks = chunkedIds.mapNotNull { dataSourceDatabaseTask.getTaskById(it) }
            taskList.addAll(uploadingTasks)
        }
        val combinedList = customerDataSource.getAllCustomers()
        return taskList.map { u ->
            val item = combinedList.firstOrNull { it.bid == u.customerBid }
            item?.surname?.let {
                TaskEntityWithSurname(
                    id = u.id,
                    bid = u.bid,
                    type = u.taskType.toTaskType(),
                    status = u.status.toTaskStatus(),
                    taskDisplay = u.taskDisplay,
                    start = u.start,
                    end = u.end,
                    completionStatus = u.completionStatus.toTaskCompletionStatus(),
                    customerId = u.customerId,
                    customerBid = u.customerBid,
                    customerDisplay = u.customerDisplay,
                    customerBuilding = u.customerBuilding,
                    customerFloor = u.customerFloor,
                    customerRoom = u.customerRoom,
                    surname =  it,
                    visitTaskId = u.visitTaskId,
                    json = u.json
                )
            }
        }.filterNotNull()
    }

    /**
     * Null when no task has this id.
     */
    override suspend fun getTaskStatus(id: String): DomainTaskStatus? {
        return dataSourceDatabaseTask.getTaskStatusById(id)?.toTaskStatus()
    }

    /**
     * A visit's id is the id of its own VISIT task row, so this reads that task.
     */
    override suspend fun getTaskVisitForVisitId(visitId: String): TaskEntity? {
        return dataSourceDatabaseTask.getTaskById(visitId)?.toTaskEntity()
    }

    /**
     * Every stored task, in the order queryTasks returns them.
     */
    override suspend fun getTasks(): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters()).map {
            it.toTaskEntity()
        }
    }

    /**
     * Sorted by start, earliest first.
     */
    override suspend fun getTasksByBidAndCustomerBid(
        bid: String,
        customerBid: String
    ): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskBid = Filter.Selected(bid), customerBid = Filter.Selected(customerBid))).sortedBy { it.start }.map {
            it.toTaskEntity()
        }
    }

    /**
     * Unlike the method above, this result is not sorted.
     */
    override suspend fun getTasksByBidCustomerBidStatus(
        bid: String,
        customerBid: String,
        status: DomainTaskStatus
    ): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskBid = Filter.Selected(bid), customerBid = Filter.Selected(customerBid), status = Filter.Selected(status.toTaskStatus()))).map {
            it.toTaskEntity()
        }
    }

    /**
     * Sorted by start, earliest first.
     */
    override suspend fun getTasksByCustomerBid(customerBid: String): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters(customerBid = Filter.Selected(customerBid))).sortedBy { it.start }.map {
            it.toTaskEntity()
        }
    }

    /**
     * All three filters apply together, and the type is matched exactly with no observation
     * grouping.
     */
    override suspend fun getTasksByCustomerBidTaskStatusAndType(
        customerBid: String,
        taskType: DomainTaskType,
        status: DomainTaskStatus
    ): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters(customerBid = Filter.Selected(customerBid), taskType = Filter.Selected(taskType.toTaskType()), status = Filter.Selected(status.toTaskStatus()))).map {
            it.toTaskEntity()
        }
    }

    /**
     * Returns the visit's child tasks only; the visit's own task row is not included.
     */
    override suspend fun getTasksForVisitId(visitId: String): List<TaskEntity> {
        return tasksOfVisit(visitId).map {
            it.toTaskEntity()
        }
    }

    /**
     * Null statuses returned by the data source are dropped, so the list can be shorter than the
     * number of child tasks.
     */
    override suspend fun getTasksStatusesByVisitId(visitId: String): List<TaskCompletionStatus> {
        return dataSourceDatabaseTask.listCompletionStatusesByVisitTaskId(visitId).mapNotNull { it?.toTaskCompletionStatus()}
    }

    /**
     * OVERDUE is counted against now, PREVIOUS counts DONE tasks whatever their time, and every
     * other filter gets now plus one hour. For example, at 10:00 OVERDUE gets 10:00 while DUE,
     * LATER, INVALID and ALL_DAY get 11:00.
     */
    override suspend fun getTimeCount(taskTime: TaskTimeFilterState): Int {
        val now = DateTime.now()
        val time = now.plus(DateTimeConstants.MILLIS_PER_HOUR.toLong())
        return when(taskTime.toTimeFilter()) {
            TimeFilter.OVERDUE -> dataSourceDatabaseTask.countTasksByFilter(
                TimeFilter.OVERDUE,
                now
            )

            TimeFilter.LATER -> dataSourceDatabaseTask.countTasksByFilter(
                TimeFilter.LATER,
                time
            )

            TimeFilter.PREVIOUS ->  dataSourceDatabaseTask.countTasksByStatus(
                listOf(DbTaskStatus.DONE)
            )

            TimeFilter.DUE ->  dataSourceDatabaseTask.countTasksByFilter(
                TimeFilter.DUE,
                time
            )

            TimeFilter.INVALID ->  dataSourceDatabaseTask.countTasksByFilter(
                TimeFilter.INVALID,
                time
            )

            TimeFilter.ALL_DAY -> dataSourceDatabaseTask.countTasksByFilter(
                TimeFilter.ALL_DAY,
                time
            )
        }
    }

    override suspend fun getTotalCount(): Int {
        return dataSourceDatabaseTask.getTotalCount()
    }

    /**
     * Goes through getTypeQuery, so OBSERVATION counts eight database types and UNKNOWN passes an
     * empty list.
     */
    override suspend fun getTypeCount(taskType: DomainTaskType): Int {
        return dataSourceDatabaseTask.countTasksByType(getTypeQuery(taskType))
    }

    /**
     * UNKNOWN gives an empty list, and OBSERVATION expands to eight database types, leaving out
     * HYDRATION and NUTRITION. Every other type maps to a one-element list; for example MEDICATION
     * gives [MEDICATION].
     */
    fun getTypeQuery(taskType: DomainTaskType) : List<DbTaskType> {
        return when(taskType) {
            DomainTaskType.UNKNOWN -> listOf()
            DomainTaskType.OBSERVATION -> listOf(
                DbTaskType.OBSERVATION,
                DbTaskType.BRADEN_SCALE,
                DbTaskType.MUST,
                DbTaskType.NUTRITIONAL_SCREENING,
                DbTaskType.WATERLOW_PRESSURE,
                DbTaskType.BOWEL_ASSESSMENT,
                DbTaskType.FALLS_RISK_ASSESSMENT_SCREENING,
                DbTaskType.FLUID,
            )
            else -> listOf(taskType.toTaskType())
        }
    }

    /**
     * A task has a pending-upload row only while flagged as uploading, because
     * setTaskUploadingFlag deletes the row on false, so every row's id is returned.
     */
    override suspend fun getUploadingTasksIds(): List<String> {
        return dataSourceDatabasePendingTaskUpload.list().map { it.taskId }
    }

    /**
     * Read from the tag-in store; the entity's bookingId comes from toVisitEntity, not from the
     * row.
     */
    override suspend fun getVisitForCustomer(customerBid: String): VisitEntity? {
        return dataSourceDatabaseTagIn.getVisitByCustomerBid(customerBid)?.toVisitEntity()
    }

    override suspend fun getVisitForId(visitId: String): VisitEntity? {
        return dataSourceDatabaseTagIn.getVisitById(visitId)?.toVisitEntity()
    }

    /**
     * Newest start first.
     */
    override suspend fun getVisitsByBooking(bookingId: String): List<TaskEntity> {
        return dataSourceDatabaseTask.getTasksByBookingId(bookingId).sortedByDescending { it.start }.map { it.toTaskEntity() }
    }

    /**
     * Only VISIT-type task rows for this customer, in data source order.
     */
    override suspend fun getVisitsForCustomerBid(customerBid: String): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskType = Filter.Selected(DbTaskType.VISIT), customerBid = Filter.Selected(customerBid))).map { it.toTaskEntity() }
    }

    /**
     * Every row that getPendingVisits returns, mapped through toVisitEntity.
     */
    override suspend fun getVisitsInProgress(): List<VisitEntity> {
        return dataSourceDatabaseTagIn.getPendingVisits().map { it.toVisitEntity() }
    }

    /**
     * Same strict isBefore filter as deleteWhereStartOlder, without deleting anything.
     */
    override suspend fun getWhereStartOlder(start: DateTime): List<TaskEntity> {
        return dataSourceDatabaseTask.queryTasks(DbTaskFilters()).filter { it.start.isBefore(start) }.map { it.toTaskEntity() }
    }

    /**
     * Makes the same call as storeTasks.
     */
    override suspend fun insertTasks(tasks: List<TaskEntity>) {
        return dataSourceDatabaseTask.insertTasks(tasks.map { it.toDbTask() })
    }

    /**
     * The row written carries the fixed booking-source text set by toDbTagIn.
     */
    override suspend fun insertVisitInProgress(visitEntity: VisitEntity) {
        return dataSourceDatabaseTagIn.insertVisit(visitEntity.toDbTagIn())
    }

    /**
     * Loads every task and filters on locallyModified in memory.
     */
    override suspend fun listLocallyModifiedTaskIds(): List<String> {
        return locallyModifiedTasks().map { it.id }
    }

    override suspend fun listLocallyModifiedTasks(): List<TaskEntity> {
        return locallyModifiedTasks().map { it.toTaskEntity() }
    }

    /**
     * Rebuilds tag-in records from the server copy of started VISIT tasks that are not yet locally
     * modified. A task is used only when its json has a non-null "result" and the result's
     * careworkerBid matches the current user. A missing careworkerBid, checkinMode or top-level
     * start key makes getString throw, and so does a checkinGPS without a loc. No row is caught,
     * so one bad row stops the loop for the rows after it.
     */
    override suspend fun refreshVisit() {
        dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskType = Filter.Selected(DbTaskType.VISIT), status = Filter.Selected(DbTaskStatus.STARTED))).filter { !it.locallyModified }.forEach { tdt ->
            tdt.json?.let { tdtJson ->
                val json = JSONObject(tdtJson)
                if (!json.isNull("result")) {
                    val result = JSONObject(tdtJson).getJSONObject("result")
                    // True when leadVisitInfo is missing or JSON null; it decides both isLead and
                    // the completion status below.
                    val leadVisitInfoNull = result.isNull("leadVisitInfo")
                    // Null when checkinGPS is missing or JSON null; a present value that is not an
                    // object makes getJSONObject throw.
                    val checkinGps =
                        if (result.has("checkinGPS") && !result.isNull("checkinGPS")) result.getJSONObject(
                            "checkinGPS"
                        ) else null
                    val careworkerBid = result.getString("careworkerBid")
                    // Only visits checked in by the current user are restored
                    if (careworkerBid != "" && careworkerBid == getCurrentUserBid.justValue()) {
                        // With no DONE child tasks and no leadVisitInfo the visit is IN_PROGRESS;
                        // one DONE child, or any leadVisitInfo, gives READY_TO_FINISH.
                        tasksOfVisit(tdt.id)
                            .filter { it.status == DbTaskStatus.DONE }
                            .let { doneTasks ->
                                val completionStatus =
                                    if (doneTasks.isEmpty() && leadVisitInfoNull) EntityTaskCompletionStatus.IN_PROGRESS
                                    else EntityTaskCompletionStatus.READY_TO_FINISH
                                // The flag goes on the visit task and its children before the
                                // insert, and refreshVisit skips locally modified visits, so a
                                // later call does not rebuild this visit.
                                setLocallyModified(tdt.id, 1)
                                // Notes default to an empty string, the tag-in time is parsed from
                                // the task json's top-level start, and the check-in mode string
                                // goes through two toVisitCheckMode steps. Latitude and longitude
                                // come from checkinGPS.loc, and accuracy from locAccuracy; a
                                // missing number yields NaN from optDouble, which is turned into
                                // null. locationTimestamp is always null.
                                val visit = EntityVisit(
                                    visitId = tdt.id,
                                    notes = result.getOrDefault("notes", ""),
                                    status = completionStatus,
                                    customerBid = tdt.customerBid,
                                    bookingSourceId = tdt.bookingSourceId,
                                    bookingSource = tdt.bookingSource,
                                    tagInMode = result.getString("checkinMode").toVisitCheckMode()
                                        .toVisitCheckMode(),
                                    tagInTime = DateTime.parse(
                                        JSONObject(tdt.json).getString(
                                            "start"
                                        )
                                    ),
                                    isLead = leadVisitInfoNull,
                                    geoLat = checkinGps?.getJSONObject("loc")?.optDouble("lat")
                                        ?.takeIf { !it.isNaN() },
                                    geoLng = checkinGps?.getJSONObject("loc")?.optDouble("lon")
                                        ?.takeIf { !it.isNaN() },
                                    locationTimestamp = null,
                                    accuracy = checkinGps?.optDouble("locAccuracy")
                                        ?.takeIf { !it.isNaN() }
                                )
                                // Converted with toDbVisit, not toDbTagIn, so the booking source
                                // fields come from the task row.
                                dataSourceDatabaseTagIn.insertVisit(visit.toDbVisit())
                            }
                    }
                }
            }
        }
    }

    /**
     * Deletes every task whose locallyModified is false, which keeps visits flagged by
     * refreshVisit or setLocallyModifiedForVisit and their flagged children; tag-in rows are
     * untouched.
     */
    override suspend fun removeNotLocallyProtected() {
        dataSourceDatabaseTask.deleteTasksByIds(dataSourceDatabaseTask.queryTasks(DbTaskFilters()).filter { !it.locallyModified }.map { it.id })
    }

    /**
     * The cutoff is passed as DateTime.toString, and the tasks the data source returns are mapped
     * and handed back.
     */
    override suspend fun removeOutOfView(start: DateTime): List<TaskEntity> {
        return dataSourceDatabaseTask.removeOutOfViewTasks(start.toString()).map { it.toTaskEntity()
        }
    }

    /**
     * Replaces the whole json string; it does not merge with the stored one.
     */
    override suspend fun setJson(
        id: String,
        json: String
    ) {
        updateTask(id) { it.copy(json = json) }
    }

    /**
     * Flags the visit task and every current child task.
     */
    override suspend fun setLocallyModifiedForVisit(visitId: String){
        setLocallyModified(visitId, 1)
    }

    /**
     * True inserts a pending row with isUploading set, and false deletes the row instead of
     * storing false, so getUploadingTasksIds can return every row's id.
     */
    override suspend fun setTaskUploadingFlag(
        taskId: String,
        uploading: Boolean
    ) {
        if(uploading) {
            dataSourceDatabasePendingTaskUpload.insert(PendingTaskUploadEntity(taskId, uploading).toDbPendingTaskUpload())
        } else {
            dataSourceDatabasePendingTaskUpload.delete(taskId)
        }
    }

    override suspend fun storeTasks(tasks: List<TaskEntity>) {
        dataSourceDatabaseTask.insertTasks(tasks.map{ it.toDbTask() })
    }

    /**
     * Clears the flag on the visit task and its current children, making them removable by
     * removeNotLocallyProtected again.
     */
    override suspend fun unsetLocallyModifiedForVisit(visitId: String){
        setLocallyModified(visitId, 0)
    }

    /**
     * Only the status changes; completionStatus and json keep their stored values.
     */
    override suspend fun updateCompletedTask(
        id: String,
        taskStatus: DomainTaskStatus
    ) {
        updateTask(id) { it.copy(status = taskStatus.toTaskStatus()) }
    }

    /**
     * Rewrites every task of exactly this database type; unlike getTypeQuery, OBSERVATION here
     * touches only OBSERVATION rows.
     */
    override suspend fun updateTaskCompletionStatus(
        status: TaskCompletionStatus,
        type: DomainTaskType
    ) {
        dataSourceDatabaseTask.insertTasks(dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskType = Filter.Selected(type.toTaskType())))
            .map { it.copy(completionStatus = status.toDbTaskCompletionStatus()) })
    }

    /**
     * Every task of the type except taskId gets the status; for example, with MEDICATION tasks a,
     * b and c and taskId b, only a and c change.
     */
    override suspend fun updateTaskCompletionStatusNotId(
        taskId: String,
        status: TaskCompletionStatus,
        type: DomainTaskType
    ) {
        dataSourceDatabaseTask.insertTasks(dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskType = Filter.Selected(type.toTaskType()), taskId = Filter.Inverse(taskId)))
            .map { it.copy(completionStatus = status.toDbTaskCompletionStatus()) })
    }

    /**
     * Does nothing when the task is missing. Outcome tasks put the notes into the first entry of
     * result.outcomes, creating the array or the entry when absent, so an empty array becomes one
     * entry holding the notes; other task types set result.notes. The result is merged back into
     * the task json and stored.
     */
    override suspend fun updateTaskNotes(taskId: String, notes: String) {
        dataSourceDatabaseTask.getTaskById(taskId)?.let {
            val taskJson = baseTaskMapper.getSafeJsonObj(it.json)
            val resultJson = baseTaskMapper.getSafeResultJsonFromJson(taskJson)
            if(it.taskType == DbTaskType.OUTCOMES_V2) {
                // Outcome tasks keep their notes inside the first outcome entry
                val outcomes = resultJson.optJSONArray("outcomes") ?: JSONArray()
                // When entry 0 exists but is not an object, optJSONObject gives null and a new
                // object replaces it at index 0.
                val outcome = outcomes.optJSONObject(0) ?: JSONObject()
                outcome.put("notes", notes)
                outcomes.put(0, outcome)
                resultJson.put("outcomes", outcomes)
            } else {
                resultJson.put("notes", notes)
            }
            val newJson = baseTaskMapper.updateResultJsonObj(taskJson, resultJson)
            updateTask(taskId) { task -> task.copy(json = newJson.toString()) }
        }
    }

    /**
     * Delegates to updateTaskStatusLegacy, passing tagInTime as the actual start and end as the
     * actual end; the booking source fields are always null.
     */
    override suspend fun updateTaskStatus(
        visitId: String,
        userInfo: UserInfo,
        checkinMode: com.draremex.passsystem.clean.domain.model.task.VisitCheckMode,
        notes: String,
        end: DateTime?,
        status: DomainTaskStatus,
        completionStatus: TaskCompletionStatus,
        tagInTime: DateTime?,
        bookingId: Long?
    ) {
        dataSourceDatabaseTask.updateTaskStatusLegacy(
            id = visitId,
            cwUser= userInfo,
            checkInMode = checkinMode.toDbVisitCheckMode(),
            notes = notes,
            actualEnd = end,
            status = status.toTaskStatus(),
            completionStatus = completionStatus.toDbTaskCompletionStatus(),
            actualStart = tagInTime,
            bookingId = bookingId,
            bookingSourceId = null,
            bookingSource = null
        )
    }

    /**
     * The row handed over comes from toDbTagIn and so carries its fixed booking-source text.
     */
    override suspend fun updateVisit(visit: VisitEntity) {
        dataSourceDatabaseTagIn.updateVisit(visit.toDbTagIn())
    }

    override suspend fun updateVisitNotes(visitId: String, notes: String) {
        dataSourceDatabaseTagIn.updateVisitNotes(visitId, notes)
    }

    /**
     * Same as updateVisitStatus with READY_TO_FINISH.
     */
    override suspend fun updateVisitReadyToFinish(visitId: String) {
        dataSourceDatabaseTagIn.updateVisitStatus(visitId, TaskCompletionStatus.READY_TO_FINISH.toDbTaskCompletionStatus())
    }

    override suspend fun updateVisitStatus(
        visitId: String,
        completionStatus: TaskCompletionStatus
    ) {
        dataSourceDatabaseTagIn.updateVisitStatus(visitId, completionStatus.toDbTaskCompletionStatus())
    }

    override suspend fun upsertTask(task: TaskEntity) {
        // Writes a single row through insertTask, the same call updateTask uses to write changes
        // back.
        dataSourceDatabaseTask.insertTask(task.toDbTask())
    }

    /**
     * The filter needs both the id and the type to match, so a type that differs from the stored
     * one updates nothing.
     */
    override suspend fun updateTaskCompletionStatus(taskId: String, status: TaskCompletionStatus, type: DomainTaskType) {
        dataSourceDatabaseTask.insertTasks(dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskId = Filter.Selected(taskId), taskType = Filter.Selected(type.toTaskType())))
            .map { it.copy(completionStatus = status.toDbTaskCompletionStatus()) })
    }

    override suspend fun updateTaskCompletionStatus(taskId: String,
                                                    completionStatus: TaskCompletionStatus,
                                                    status: DomainTaskStatus,
                                                    type: DomainTaskType,
                                                    json: String,
                                                    end: DateTime) {
        // Also sets status, json and end in one write; as above, nothing is written unless the
        // stored type equals type.
        dataSourceDatabaseTask.insertTasks(dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskId = Filter.Selected(taskId), taskType = Filter.Selected(type.toTaskType())))
            .map { it.copy(completionStatus = completionStatus.toDbTaskCompletionStatus(), status = status.toTaskStatus(), json = json, end = end) })
    }

    /** Child tasks of a visit (tasks whose visitTaskId is the visit's id). */
    private suspend fun tasksOfVisit(visitId: String): List<DbTask> =
        dataSourceDatabaseTask.queryTasks(DbTaskFilters(taskVisitId = Filter.Selected(visitId)))

    /**
     * Loads every task and filters on locallyModified in memory; both listLocallyModified methods
     * build on this.
     */
    private suspend fun locallyModifiedTasks(): List<DbTask> =
        dataSourceDatabaseTask.queryTasks(DbTaskFilters()).filter { it.locallyModified }

    /** Sets the locallyModified flag (0 or 1) on the visit task and on its child tasks. */
    private suspend fun setLocallyModified(visitId: String, value: Int) {
        // Children are looked up by visitTaskId at call time, so a child inserted later does not
        // get the flag.
        dataSourceDatabaseTask.updateSyncState(value, visitId)
        tasksOfVisit(visitId).forEach { dataSourceDatabaseTask.updateSyncState(value, it.id) }
    }

    /** Rewrites one stored task; does nothing when no task has this id. */
    private suspend fun updateTask(id: String, change: (DbTask) -> DbTask) {
        // Callers pass a copy-based change, so every field the copy does not name keeps its stored
        // value.
        dataSourceDatabaseTask.getTaskById(id)?.let { dataSourceDatabaseTask.insertTask(change(it)) }
    }

}
