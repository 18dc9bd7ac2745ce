/*
 * Turns stored TaskEntity rows into domain Task objects, and maps the domain TaskType to the
 * pass-system TaskType. Enums are matched by constant name with valueOf, and a name with no match
 * falls back to a fixed constant instead of throwing. TempTasksRepository calls toTask whenever a
 * TaskEntity is added.
 */
@file:JvmName("TempTasksRepositoryKt")

package com.draremex.passsystem.clean.data.repository.task

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.TaskType as PassSystemTaskType
import com.google.gson.Gson

fun TaskEntity.toTask(): Task {
    // Gson parses the json text into CareplanInfo. Malformed JSON is not caught here, so the
    // exception reaches the caller.
    val info = this.json.let { Gson().fromJson(it, Task.CareplanInfo::class.java) }
    val type = try {
        TaskType.valueOf(this.type.name)
    } catch (ex: IllegalArgumentException) {
        TaskType.UNKNOWN
    }
    val completionStatus = try {
        TaskCompletionStatus.valueOf(this.completionStatus.name)
    } catch (ex: IllegalArgumentException) {
        TaskCompletionStatus.UNKNOWN
    }
    // Unlike type and completion status, an unknown status becomes READY, not UNKNOWN.
    val status = try {
        TaskStatus.valueOf(this.status.name)
    } catch (ex: IllegalArgumentException) {
        TaskStatus.READY
    }
    // The arguments are positional except locallyModified, so their order has to match Task's
    // constructor.
    return Task(
        this.id,
        status,
        this.taskDisplay,
        this.start,
        this.end,
        this.customerId,
        this.customerBid,
        this.customerDisplay,
        this.customerBuilding,
        this.customerFloor,
        this.customerRoom,
        this.visitTaskId,
        type,
        info,
        completionStatus,
        bookingId,
        bookingSourceId,
        bookingSource,
        locallyModified = this.locallyModified
    ).also {
        // The raw json is set after construction, and a null becomes "{}".
        it.json = this.json ?: "{}"
    }
}

fun TaskType.toPassSystemTaskType(): PassSystemTaskType {
    return try {
        PassSystemTaskType.valueOf(this.name)
    } catch (ex: IllegalArgumentException) {
        PassSystemTaskType.UNKNOWN
    }
}
