/*
 * Converts this module's TaskStatus to the passforcare domain TaskStatus constant of the same
 * name, one to one.
 */
@file:JvmName("TaskStatusKt")

package com.draremex.passsystem.clean.domain.model

/**
 * The when has no else branch, so a new TaskStatus constant will not compile until it is mapped
 * here.
 */
internal fun TaskStatus.toDomainTaskStatus() = when (this) {
    TaskStatus.READY -> com.draremex.passforcare.domain.entities.TaskStatus.READY
    TaskStatus.STARTED -> com.draremex.passforcare.domain.entities.TaskStatus.STARTED
    TaskStatus.DONE -> com.draremex.passforcare.domain.entities.TaskStatus.DONE
    TaskStatus.DELETED -> com.draremex.passforcare.domain.entities.TaskStatus.DELETED
    TaskStatus.UNKNOWN -> com.draremex.passforcare.domain.entities.TaskStatus.UNKNOWN
}
