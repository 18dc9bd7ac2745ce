/*
 * Converts a domain Task into the TaskEntity used by the clean data layer. Each enum is mapped to
 * the clean-model constant of the same name. A missing string becomes an empty string, and a
 * missing type or status becomes UNKNOWN. The visit task id is taken from the task's json when the
 * parser finds one there. The private helper exists only to supply that id to the mapping.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passforcare.data.utils.ScheduledInfoParser

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity

/**
 * Takes the visit task id out of the task json when the parser recognises it,
 * otherwise keeps the given one.
 */
private fun getVisitTaskId(json: String, visitTaskId: String?): String? {
    // The json is checked before parsing, so the parser only runs on json that holds a visit task
    // id. When it does, the id from the json replaces the task's own visitTaskId field.
    if (ScheduledInfoParser.hasVisitTaskId(json)) {
        return ScheduledInfoParser.parseVisitTaskId(json)
    }
    // The fallback can itself be null, so TaskEntity.visitTaskId may end up null when neither the
    // json nor the task has an id.
    return visitTaskId
}

/**
 * start and end are forced with !!, so calling this on a Task with a null start or end throws a
 * NullPointerException instead of building an entity. The booking and duplicate fields are passed
 * through unchanged and may stay null.
 */
fun Task.toTaskEntity(): TaskEntity = TaskEntity(
    id = id ?: "",
    bid = careplanInfo?.taskBid ?: "",
    type = schema?.let { taskTypeClean ->
        when (taskTypeClean) {
            // The when has no else branch, so adding a constant to the domain TaskType stops this
            // from compiling until a mapping is added. A null schema never reaches the when and
            // becomes UNKNOWN through the elvis after the let.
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
            TaskType.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN
        }
    } ?: com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN,
    status = status?.let { taskStatus ->
        when (taskStatus) {
            // This works the same way as the type mapping: a null status becomes UNKNOWN, and any
            // new TaskStatus constant must be mapped here.
            TaskStatus.READY -> com.draremex.passsystem.clean.domain.model.TaskStatus.READY
            TaskStatus.STARTED -> com.draremex.passsystem.clean.domain.model.TaskStatus.STARTED
            TaskStatus.DONE -> com.draremex.passsystem.clean.domain.model.TaskStatus.DONE
            TaskStatus.DELETED -> com.draremex.passsystem.clean.domain.model.TaskStatus.DELETED
            TaskStatus.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskStatus.UNKNOWN
        }
    } ?: com.draremex.passsystem.clean.domain.model.TaskStatus.UNKNOWN,
    taskDisplay = taskDisplay ?: "",
    start = start!!,
    end = end!!,
    completionStatus = taskCompletionStatus.let { taskStatus ->
        when (taskStatus) {
            // Unlike type and status, taskCompletionStatus has no elvis fallback. The exhaustive
            // when with no null branch only compiles because the value is non-null here. Every one
            // of the twelve constants maps to its namesake, for example PARTIAL to PARTIAL.
            TaskCompletionStatus.INCOMPLETE -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.INCOMPLETE
            TaskCompletionStatus.PARTIAL -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.PARTIAL
            TaskCompletionStatus.READY -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.READY
            TaskCompletionStatus.COMPLETE -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.COMPLETE
            TaskCompletionStatus.MISSED -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.MISSED
            TaskCompletionStatus.NOT_DONE -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.NOT_DONE
            TaskCompletionStatus.NONLEAD -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.NONLEAD
            TaskCompletionStatus.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.UNKNOWN
            TaskCompletionStatus.DONE -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.DONE
            TaskCompletionStatus.IN_PROGRESS -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.IN_PROGRESS
            TaskCompletionStatus.READY_TO_FINISH -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.READY_TO_FINISH
            TaskCompletionStatus.ON_HOLD -> com.draremex.passsystem.clean.domain.model.TaskCompletionStatus.ON_HOLD
        }
    },
    customerId = customerId ?: "",
    customerBid = customerBid ?: "",
    customerDisplay = customerDisplay ?: "",
    customerBuilding = customerBuilding ?: "",
    customerFloor = customerFloor ?: "",
    customerRoom = customerRoom ?: "",
    visitTaskId = getVisitTaskId(json, visitTaskId),
    json = json,
    bookingId = bookingId,
    bookingSourceId = bookingSourceId,
    bookingSource = bookingSource,
    duplicateOf = duplicateOf,
    duplicatedBy = duplicatedBy
)
