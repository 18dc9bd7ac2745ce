package com.draremex.passforcare.domain.usecases.weltaLia

/** Why a tag-out reminder is shown: the visit's time is running out, or its last task is done. */
enum class TagOutReminderType {
    VISIT_TIME_REMAINING,
    LAST_TASK_COMPLETED
}
