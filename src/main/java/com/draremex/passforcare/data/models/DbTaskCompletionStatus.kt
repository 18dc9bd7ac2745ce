/*
 * Lists stored task completion states: twelve members, from INCOMPLETE through DONE to ON_HOLD,
 * including UNKNOWN.
 */
package com.draremex.passforcare.data.models

enum class DbTaskCompletionStatus {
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
