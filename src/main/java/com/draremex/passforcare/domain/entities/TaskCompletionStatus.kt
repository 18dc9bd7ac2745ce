/*
 * Lists twelve task completion states; declaration order sets each constant's ordinal.
 */
package com.draremex.passforcare.domain.entities

enum class TaskCompletionStatus {
    INCOMPLETE,
    PARTIAL,
    READY,
    COMPLETE,
    MISSED,
    NOT_DONE,
    NONLEAD,
    UNKNOWN,
    DONE,
    IN_PROGRESS,
    READY_TO_FINISH,
    ON_HOLD
}
