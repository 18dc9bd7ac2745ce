/*
 * Reads and writes rows of the task table through Room, mixing fixed annotated queries with SQL
 * assembled at run time from filters, time windows and orderings. Filter objects become a bound
 * SELECT in buildSelectQuery, which feeds raw queries returning lists or Flows that re-emit when
 * the table changes. Visit state changes (startVisit, cancelVisit, updateTaskStatusLegacy) read a
 * row, rewrite its JSON "result" object through populateResultJson, then write back a modified
 * copy with insertTask. Methods marked @Transaction keep their reads and writes together, and
 * out-of-view removal selects rows and then deletes them with the same predicate.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask.OrderBy
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask.TimeFilter
import com.draremex.passforcare.data.datasources.db.Filters.FilterWithColumn
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.TaskTimings
import com.draremex.passforcare.domain.entities.UserInfo
import kotlinx.coroutines.flow.Flow
import app.data.DbTask
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import com.draremex.passforcare.data.utils.ScheduledInfoParser
import app.util.fromClause
import app.util.joinWithAnd
import app.util.joinWithOr
import app.util.orderByClause
import app.util.selectAllPrefix
import app.util.toSqlDateBefore
import app.util.toSqlQuotedEquals
import app.util.whereClause

@Dao
abstract class TaskDao: IDataSourceDatabaseTask {
	/**
	 * All three columns are overwritten, so updateTaskSchedule passes the stored start and end
	 * wherever the entry has none.
	 */
	@Query("UPDATE task SET start =:start, `end` =:end, json =:json WHERE id =:id")
	abstract suspend fun updateTaskTiming(id: String, start: DateTime?, end: DateTime?, json: String?)

	/**
	 * Entries are applied in the map's insertion order. Null keys and ids with no row are skipped
	 * without error. The transaction keeps every applied entry in one unit.
	 */
	@Transaction
	override suspend fun updateTaskSchedule(timings: LinkedHashMap<String?, TaskTimings>) {
		timings.forEach { entry ->
			val accessId = entry.key ?: return@forEach
			// A null start or end here makes the final update keep the row's stored value.
			val start = entry.value.start
			val end = entry.value.end
			val scheduleInfo = entry.value.scheduledInfo
			var currentTask = getTaskById(accessId) ?: return@forEach

			//Add possible scheduled info
			val json = if (scheduleInfo != null) {
				(currentTask.json ?: "{}").let { taskJson ->
					try {
						// New values merge into any existing scheduledInfo object, so other keys
						// survive. For example, {"scheduledInfo":{"start":"A","x":1}} with only a
						// new end "B" becomes {"scheduledInfo":{"start":"A","x":1,"end":"B"}}.
						val jsonObj = JSONObject(taskJson)
						val scheduledInfoObj = jsonObj.optJSONObject("scheduledInfo") ?: JSONObject()
						scheduleInfo.start?.let { value -> scheduledInfoObj.put("start", value) }
						scheduleInfo.end?.let { value -> scheduledInfoObj.put("end", value) }
						jsonObj.put("scheduledInfo", scheduledInfoObj)
						jsonObj.toString()
					} catch (e: JSONException) {
						// Unparsable JSON is written back unchanged, while the start and end
						// columns are still updated.
						taskJson
					}
				}.toString()
			} else {
				currentTask.json
			}

			//update the task's start, end and json
			updateTaskTiming(accessId, start ?: currentTask.start, end ?: currentTask.end, json)
		}
	}

	@Query("SELECT * FROM task WHERE visitTaskId = :visitTaskId")
	abstract suspend fun listTasksByVisitTaskId(visitTaskId: String): List<DbTask>

	/**
	 * Filters in memory after loading every row of the visit. The VISIT row is excluded, so only
	 * child tasks count. For example, a visit plus three children, two of them DONE, gives 2 for
	 * DONE.
	 */
	override suspend fun getTaskCountForVisitIdAndCompletionStatus(
		visitTaskId: String,
		completionStatus: DbTaskCompletionStatus
	): Int = listTasksByVisitTaskId(visitTaskId)
		.filter { task: DbTask -> TaskType.VISIT != task.taskType && completionStatus == task.completionStatus }
		.size

	/**
	 * distinct keeps the first-seen order, and a null status appears at most once.
	 */
	override suspend fun listCompletionStatusesByVisitTaskId(visitTaskId: String): List<DbTaskCompletionStatus?> =
		listTasksByVisitTaskId(visitTaskId)
			.map { it.completionStatus }
			.distinct()

	override suspend fun listIdsByBookingId(bookingId: String): List<String> =
		getTasksByBookingId(bookingId).map { it.id }.distinct()

	@Query("DELETE FROM task WHERE bookingId =:bookingId")
	abstract suspend fun deleteTasksByBookingId(bookingId: String)

	/**
	 * Raw queries cannot tell Room which tables they read, so observedEntities makes the Flow
	 * re-run on task table changes.
	 */
	@RawQuery(observedEntities = [DbTask::class])
	abstract fun observeRawTasks(query: SimpleSQLiteQuery): Flow<List<DbTask>>

	@RawQuery
	abstract suspend fun rawQueryTasks(query: SimpleSQLiteQuery): List<DbTask>

	@RawQuery
	abstract suspend fun queryTasksByRawQuery(query: SimpleSQLiteQuery): List<DbTask>

	/**
	 * The query must produce a single integer column, such as SELECT COUNT(*).
	 */
	@RawQuery
	abstract suspend fun queryCount(query: SimpleSQLiteQuery): Int

	/**
	 * The query must select only the id column, as observeTaskIds does.
	 */
	@RawQuery(observedEntities = [DbTask::class])
	abstract fun observeRawTaskIds(query: SimpleSQLiteQuery): Flow<List<String>>

	/**
	 * Selected filters become "column = ?", Inverse filters become "column <> ?", and any other
	 * filter adds nothing. The conditions are joined with AND, and each value is bound as its
	 * toString(). For example, taskType Selected(VISIT) with status Inverse(DONE) gives "SELECT *
	 * FROM task WHERE taskType = ? AND status <> ?" with two bound args. The selected text is
	 * inserted verbatim.
	 */
	internal fun buildSelectQuery(filters: DbTaskFilters, selected: String): SimpleSQLiteQuery {
		val bindArgs = mutableListOf<Any?>()
		return buildString {
			// base query
			append("SELECT $selected FROM task ")

			//Apply filters
			val selectedFilters = mutableListOf<String>()
			// The placeholders and bindArgs are appended in this list's order, so the two stay
			// aligned.
			listOf(
				FilterWithColumn("taskType", filters.taskType),
				FilterWithColumn("status", filters.status),
				FilterWithColumn("customerBid", filters.customerBid),
				FilterWithColumn("bid", filters.taskBid),
				FilterWithColumn("visitTaskId", filters.taskVisitId),
				FilterWithColumn("id", filters.taskId),
				FilterWithColumn("bookingSource", filters.bookingSource),
				FilterWithColumn("bookingSourceId", filters.bookingSourceId),
			).forEach { filter ->
				when (val f = filter.filter) {
					is Filter.Selected<*> -> {
						selectedFilters.add("${filter.column} = ?")
						bindArgs.add(f.value.toString())
					}

					is Filter.Inverse<*> -> {
						selectedFilters.add("${filter.column} <> ?")
						bindArgs.add(f.value.toString())
					}

					else -> { /*DO NOTHING*/
					}
				}
			}
			// With no active filter, no WHERE is added and every row matches.
			if (selectedFilters.isNotEmpty()) {
				append("WHERE ")
				append(selectedFilters.joinToString(" AND "))
			}
		}.run { SimpleSQLiteQuery(this, bindArgs.toTypedArray()) }
	}

	/**
	 * INVALID returns 0 without querying. PREVIOUS counts every DONE row and ignores
	 * referenceTime.
	 */
	override suspend fun countTasksByFilter(filter: TimeFilter, referenceTime: DateTime): Int = when (filter) {
		TimeFilter.DUE -> countDueTasks(referenceTime)
		TimeFilter.OVERDUE -> countOverdueTasks(referenceTime)
		TimeFilter.LATER -> countLaterTasks(referenceTime)
		TimeFilter.PREVIOUS -> countDoneTasks()
		TimeFilter.INVALID -> 0
		TimeFilter.ALL_DAY -> this.getTotalCount()
	}

	/**
	 * The comparison is strict, so a READY task starting exactly at dueTime is not counted.
	 */
	@Query("SELECT COUNT(*) FROM task WHERE status = 'READY' AND start < :dueTime")
	abstract suspend fun countDueTasks(dueTime: DateTime): Int

	@Query("SELECT COUNT(*) FROM task WHERE status = 'READY' AND `end` < :now")
	abstract suspend fun countOverdueTasks(now: DateTime): Int

	@Query("SELECT COUNT(*) FROM task WHERE status = 'READY' AND start > :laterTime")
	abstract suspend fun countLaterTasks(laterTime: DateTime): Int

	@Query("SELECT COUNT(*) FROM task WHERE status = 'DONE'")
	abstract suspend fun countDoneTasks(): Int

	/**
	 * Status names are written into the SQL as quoted literals rather than bound. The single OR
	 * group is wrapped in a list so it goes through the same AND joiner as the other conditions.
	 */
	override suspend fun countTasksByStatus(statuses: List<TaskStatus>): Int {
		val statusFilters = statuses.map { toSqlQuotedEquals("status", it.name) }
		val conditions = arrayListOf(joinWithOr(ArrayList(statusFilters)))
		return ("SELECT COUNT(*)\n" + fromClause("task") + whereClause(joinWithAnd(conditions)))
			.run { queryCount(SimpleSQLiteQuery(this)) }
	}

	override suspend fun countTasksByType(types: List<TaskType>): Int {
		val typeFilters = types.map { toSqlQuotedEquals("taskType", it.name) }
		val conditions = arrayListOf(joinWithOr(ArrayList(typeFilters)))
		return ("SELECT COUNT(*)\n" + fromClause("task") + whereClause(joinWithAnd(conditions)))
			.run { queryCount(SimpleSQLiteQuery(this)) }
	}

	override fun observeTasks(filters: DbTaskFilters) = observeRawTasks(buildSelectQuery(filters, "*"))

	override fun observeTaskIds(filters: DbTaskFilters): Flow<List<String>> = observeRawTaskIds(
		buildSelectQuery(
			filters,
			"id"
		)
	)

	override suspend fun queryTasks(filters: DbTaskFilters) = rawQueryTasks(buildSelectQuery(filters, "*"))

	/**
	 * A missing visit makes this a no-op. Otherwise the visit returns to READY, loses its result,
	 * its linked booking fields and its local-modified flag, and then each non-VISIT child is
	 * reset.
	 */
	@Transaction
	override suspend fun cancelVisit(id: String) {
		//read visit by id
		val visitTask = getTaskById(id) ?: return
		//clean json (result)
		val visitJsonObj = parseTaskJson(visitTask).apply { remove("result") }
		//change start (in case is different from scheduledInfo)
		val actualStart = try {
			// Any failure to read a scheduled start, including a null parse result, falls back to
			// the stored start.
			DateTime.parse(ScheduledInfoParser.parse(visitTask.json)!!.start)
		} catch (ex: Exception) { visitTask.start }

		//update the visit (set status ready and clear the linked booking source)
		insertTask(visitTask.copy(status = TaskStatus.READY, completionStatus = DbTaskCompletionStatus.READY, json = visitJsonObj.toString(), start = actualStart!!, linkedBookingSource = null, linkedBookingSourceId = null, locallyModified = false))
		// startVisit makes the same call with 1.
		updateSyncState(0, id)
		//retrieve child tasks
		listTasksByVisitTaskId(id)
			//exclude child visit task
			.filterNot { task -> task.taskType == TaskType.VISIT }
			.forEach { task ->
				val jsonTask = parseTaskJson(task).apply {
					remove("result")
					// The status inside the JSON is set to READY as well, matching the reset
					// column.
					put("status", TaskStatus.READY.name)
				}
				//update the child task (reset status, completion status and result)
				insertTask(task.copy(status = TaskStatus.READY, completionStatus = DbTaskCompletionStatus.READY, json = jsonTask.toString()))
			}
	}

	/**
	 * A missing id does nothing here, unlike startVisit, which throws. The new start comes from
	 * actualStart, then the scheduled start in the JSON, then the stored start. The end is kept
	 * when actualEnd is null.
	 */
	override suspend fun updateTaskStatusLegacy(
		id: String,
		cwUser: UserInfo,
		checkInMode: DbVisitCheckMode,
		notes: String?,
		actualEnd: DateTime?,
		status: TaskStatus,
		completionStatus: DbTaskCompletionStatus,
		actualStart: DateTime?,
		bookingId: Long?,
		bookingSourceId: String?,
		bookingSource: String?
	) {
		getTaskById(id)?.let { task ->

			val oldJson: JSONObject = try {
				// Malformed JSON is replaced by an empty object, so its previous content is lost
				// on write.
				JSONObject(task.json ?: "{}")
			} catch (e: Exception) {
				JSONObject()
			}

			// READY drops the result entirely. Any other status merges into the existing result
			// object.
			if (DbTaskCompletionStatus.READY == completionStatus) {
				oldJson.remove("result")
			} else {
				val result = oldJson.optJSONObject("result") ?: JSONObject()
				populateResultJson(result, cwUser, completionStatus, checkInMode, bookingSource, bookingSourceId, notes)
				oldJson.put("result", result)
			}

			// A null bookingId writes null rather than keeping the stored value.
			val oldBookingId = bookingId?.toString()

			insertTask(
				task.copy(
					status = status,
					completionStatus = completionStatus,
					start = (actualStart ?: try {
						DateTime.parse(ScheduledInfoParser.parse(task.json)!!.start)
					} catch (e: Exception) {
						task.start
					})!!,
					end = actualEnd ?: task.end,
					json = oldJson.toString(),
					bookingId = oldBookingId,
					linkedBookingSource = bookingSource,
					linkedBookingSourceId = bookingSourceId
				)
			)
		}
	}

	/**
	 * Conditions are the OR of task types, then the time-window conditions, all joined with AND.
	 * For example, [VISIT] with DUE gives taskType='VISIT' AND status='READY' AND start before
	 * referenceTime.
	 */
	override suspend fun listTasksByTimeFilter(
		taskTypes: List<TaskType>,
		timeFilter: TimeFilter,
		referenceTime: DateTime,
		orderBy: OrderBy
	): List<DbTask> {
		val conditions = mutableListOf<String>()
		conditions.add(joinWithOr(ArrayList(taskTypes.map { type -> toSqlQuotedEquals("taskType", type.name) })))
		conditions.addAll(
			when (timeFilter) {
				TimeFilter.DUE -> listOf(
					toSqlQuotedEquals("status", "READY"),
					toSqlDateBefore("start", referenceTime)
				)

				TimeFilter.OVERDUE -> listOf(
					toSqlQuotedEquals("status", "READY"),
					toSqlDateBefore("end", referenceTime)
				)

				TimeFilter.LATER -> listOf(
					toSqlQuotedEquals("status", "READY"),
					"datetime(start) > datetime('$referenceTime')"
				)

				// PREVIOUS ignores referenceTime. ALL_DAY and INVALID add no time condition.
				TimeFilter.PREVIOUS -> listOf(toSqlQuotedEquals("status", "DONE"))
				else -> emptyList()
			}
		)
		selectAllPrefix()
		val from = fromClause("task")
		// Blank conditions are dropped before joining, so an empty type group adds no clause.
		val where = whereClause(joinWithAnd(ArrayList(conditions.filterNot { it.isBlank() })))
		// LOCATION, for example, sorts by building, floor, room and customer, then by start.
		// DEFAULT adds no sort columns.
		val orderColumns = when (orderBy) {
			OrderBy.UNGROUPED -> listOf("start")
			OrderBy.CUSTOMER -> listOf("customerId", "start")
			OrderBy.LOCATION -> listOf(
				"customerBuilding",
				"customerFloor",
				"customerRoom",
				"customerId",
				"start"
			)

			OrderBy.DEFAULT -> emptyList()
		}
		val query = SimpleSQLiteQuery("SELECT *\n" + from + where + orderByClause(orderColumns, false))
		return queryTasksByRawQuery(query)
	}

	override suspend fun deleteTaskByBookingIds(bookingIds: ArrayList<String>) {
		for (bookingId in bookingIds) {
			deleteTasksByBookingId(bookingId)
		}
	}

	override suspend fun deleteTasksByIds(ids: List<String>) {
		for (id in ids) {
			deleteTaskById(id)
		}
	}

	/**
	 * Unlike cancelVisit, this marks the row locally modified and stamps actualStart as its start.
	 * The existing result keeps fields it does not overwrite, such as notes.
	 */
	@Transaction
	override suspend fun startVisit(
		id: String,
		cwUser: UserInfo,
		checkInMode: DbVisitCheckMode,
		actualStart: DateTime,
		bookingSource: String?,
		bookingSourceId: String?
	) {
		getTaskById(id)?.let { task ->
			val oldJson = parseTaskJson(task)

			val result = oldJson.optJSONObject("result") ?: JSONObject()
			populateResultJson(
				result,
				cwUser,
				DbTaskCompletionStatus.IN_PROGRESS,
				checkInMode,
				bookingSource,
				bookingSourceId
			)

			oldJson.put("result", result)

			insertTask(
				task.copy(
					status = TaskStatus.STARTED,
					start = actualStart,
					completionStatus = DbTaskCompletionStatus.IN_PROGRESS,
					json = oldJson.toString(),
					linkedBookingSource = bookingSource,
					linkedBookingSourceId = bookingSourceId,
					locallyModified = true
				)
			)

			// A missing task throws instead of returning silently.
			updateSyncState(1, id)
		} ?: throw IllegalStateException("Task with id $id not found")
	}

	override suspend fun getTaskStatusById(id: String): TaskStatus? = getTaskById(id)?.status

	@Transaction
	override suspend fun getLastCompletedDateTime(taskId: String): DateTime? {
		// Returns null when the task is missing or either bid is null. Both helpers read the same
		// row inside one transaction.
		return getCustomerBidById(taskId)?.let { customerBId ->
			getTaskBidById(taskId)?.let { taskBId ->
				findLastCompletedDateTime(taskBId, customerBId)
			}
		}
	}

	suspend fun getCustomerBidById(taskId: String): String? {
		return getTaskById(taskId)?.customerBid
	}

	suspend fun getTaskBidById(taskId: String): String? {
		return getTaskById(taskId)?.bid
	}

	/**
	 * Selects the tasks that start before [dateThreshold] and either have no visit or belong to a
	 * visit that is not locally modified or already done, then deletes them.
	 *
	 * @return DbTask list of selected (and deleted) tasks
	 */
	@Transaction
	override suspend fun removeOutOfViewTasks(dateThreshold: String): List<DbTask> {
		// Selecting first lets the returned list hold exactly the rows the delete removes, since
		// both use the same predicate in one transaction.
		val result = selectOutOfViewTasks(dateThreshold)
		deleteOutOfViewTasks(dateThreshold)
		return result
	}

	// Get tasks that are out of range and even not locally modified or already done.
	@Query("SELECT t.* FROM task t " +
			"LEFT JOIN task v ON v.id = t.visitTaskId " +
			"WHERE strftime('%Y-%m-%d %H:%M:%S', t.start) < strftime('%Y-%m-%d %H:%M:%S', :startDate) " +
			"AND (t.visitTaskId IS NULL OR v.locallyModified = 0 OR v.status = 'DONE')")
	/**
	 * Both sides are reformatted by strftime into one text layout so they compare as text. An
	 * unparsable start gives NULL and is not selected. A visitTaskId that points at no row leaves
	 * v's columns NULL, so that task is not selected either.
	 */
	abstract suspend fun selectOutOfViewTasks(startDate: String): List<DbTask>

	// Delete tasks that are out of range and even not locally modified or already done.
	@Query("DELETE FROM task WHERE id in" +
			"(SELECT t.id FROM task t " +
			"LEFT JOIN task v ON v.id = t.visitTaskId " +
			"WHERE strftime('%Y-%m-%d %H:%M:%S', t.start) < strftime('%Y-%m-%d %H:%M:%S', :startDate) " +
			"AND (t.visitTaskId IS NULL OR v.locallyModified = 0 OR v.status = 'DONE'))")
	abstract suspend fun deleteOutOfViewTasks(startDate: String): Int

	/**
	 * Null or malformed JSON yields an empty object.
	 */
	private fun parseTaskJson(task: DbTask): JSONObject {
		return try {
			JSONObject(task.json ?: "{}")
		} catch (e: Exception) {
			JSONObject()
		}
	}

	/**
	 * checkinMode is written as "" when null. bookingInfo is replaced when bookingSourceId is
	 * given and removed otherwise, and source is omitted when null. Notes are only written when
	 * non-null, so an earlier note survives.
	 */
	private fun populateResultJson(
		result: JSONObject,
		cwUser: UserInfo,
		completionStatus: DbTaskCompletionStatus,
		checkInMode: DbVisitCheckMode?,
		bookingSource: String?,
		bookingSourceId: String?,
		notes: String? = null
	) {
		result.apply {
			put("status", completionStatus.name)
			put("careworkerId", cwUser.uuid)
			put("careworkerBid", cwUser.bid)
			put("careworkerDisplay", cwUser.displayName)
			put("checkinMode", checkInMode?.name ?: "")
			if (bookingSourceId != null) {
				val sourceObj = JSONObject()
				sourceObj.put("sourceId", bookingSourceId)
				bookingSource?.let { sourceObj.put("source", it) }
				put("bookingInfo", sourceObj)
			} else {
				remove("bookingInfo")
			}
			notes?.let {
				put("notes", it)
			}
		}
	}
}
