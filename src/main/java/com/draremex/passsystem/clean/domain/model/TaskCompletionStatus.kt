package com.draremex.passsystem.clean.domain.model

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
    ON_HOLD,
}
