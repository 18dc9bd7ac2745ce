package com.draremex.passsystem.clean.data.repository.task

import app.data.DbPendingTaskUpload
import app.data.DbTagIn
import app.data.DbTask
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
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

/**
 * Unlike the mappers below, this one has an else branch, so a GroupBy value added later still
 * compiles and quietly maps to DEFAULT.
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
 * No else branch: adding a TaskCompletionStatus value breaks the build until it is mapped here and
 * in toTaskCompletionStatus.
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
 * Exhaustive like the status mappers; toVisitCheckMode below is its inverse.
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

fun PendingTaskUploadEntity.toDbPendingTaskUpload(): DbPendingTaskUpload {
	return DbPendingTaskUpload(
		taskId = taskId,
		isUploading = isUploading
	)
}



/**
 * The two bare nulls fill the DbTask parameters that follow bookingSourceId in declaration order,
 * so reordering DbTask's constructor silently moves them. duplicatedBy is always written as null,
 * so toTaskEntity never gets back the entity's own value.
 */
fun TaskEntity.toDbTask(): DbTask {
	return DbTask(
		taskId = this.id,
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
		null,
		null,
		locallyModified = this.locallyModified,
		duplicatedBy = null
	)
}


/**
 * Inverse of toDbTaskCompletionStatus; both must list the same values.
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
 * The receiver is the database TaskType and the overload below takes the domain TaskType. Kotlin
 * picks between them by receiver type, so both can share the name.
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
 * Inverse of the mapper above; a value added to either enum must be added to both.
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
 * Database to domain; the inverse below shares the name and is chosen by receiver type.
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
 * Domain to database inverse of the mapper above.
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
 * Unlike toDbTask, this carries duplicatedBy across from the row.
 */
fun DbTask.toTaskEntity(): TaskEntity =
	TaskEntity(
		id = taskId,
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
		locallyModified = locallyModified,
		duplicatedBy = duplicatedBy
	)

/**
 * INVALID passes through as its own filter value rather than falling back to a default.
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
 * Private, so only this file converts stored check modes back to the domain type.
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
 * A missing visitId becomes an empty string, so callers cannot tell it apart from a stored empty
 * id. bid is never taken from the row: every result carries -999L. A null tagOutMode stays null.
 */
fun DbTagIn.toVisitEntity(): VisitEntity {
	return VisitEntity(
		visitId = visitId ?: "",
		status = status.toTaskCompletionStatus(),
		tagInMode = tagInMode.toVisitCheckMode(),
		tagOutMode = tagOutMode?.toVisitCheckMode(),
		notes = notes,
		customerBid = customerBid,
		bid = -999L,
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
 * bookingSource and bookingSourceId are fixed strings, not entity values, and toVisitEntity
 * ignores them. The entity's bid is not passed, so reading the row back yields -999L instead.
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
