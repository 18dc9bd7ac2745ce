/*
 * Converts this module's TaskCompletionStatus into the passforcare domain enum, mapping each
 * constant to the one with the same name.
 */
package com.draremex.passsystem.clean.domain.model

/**
 * Both enums share the simple name TaskCompletionStatus, so the target is fully qualified;
 * internal limits calls to this module.
 */
internal fun TaskCompletionStatus.toDomainTaskCompletionStatus(): com.draremex.passforcare.domain.entities.TaskCompletionStatus {
    // The when has no else branch, so it must cover the whole source enum: adding a constant there
    // stops compilation until a mapping is added here.
    return when(this) {
        TaskCompletionStatus.INCOMPLETE -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.INCOMPLETE
        TaskCompletionStatus.PARTIAL -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.PARTIAL
        TaskCompletionStatus.READY -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.READY
        TaskCompletionStatus.COMPLETE -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.COMPLETE
        TaskCompletionStatus.MISSED -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.MISSED
        TaskCompletionStatus.NOT_DONE -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.NOT_DONE
        TaskCompletionStatus.NONLEAD -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.NONLEAD
        TaskCompletionStatus.UNKNOWN -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.UNKNOWN
        TaskCompletionStatus.DONE -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.DONE
        TaskCompletionStatus.IN_PROGRESS -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.IN_PROGRESS
        TaskCompletionStatus.READY_TO_FINISH -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.READY_TO_FINISH
        TaskCompletionStatus.ON_HOLD -> com.draremex.passforcare.domain.entities.TaskCompletionStatus.ON_HOLD
    }
}
