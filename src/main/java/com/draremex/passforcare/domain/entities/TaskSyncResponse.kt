/*
 * Holds a task sync reply: a mode, a start and end time, a current time and a task list. Every
 * field is nullable and defaults to null.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class TaskSyncResponse(
    val mode: Mode? = null,

    val start: DateTime? = null,

    val end: DateTime? = null,

    val now: DateTime? = null,

    val tasks: List<Task>? = null
) {

    // The task list is not followed by a closing parenthesis.
    override fun toString(): String =
        "TaskSyncResponse(mode=$mode, start=$start, end=$end, now=$now, tasks=$tasks"

    /**
     * Each mode carries its lowercase string form in serializedName.
     */
    enum class Mode(val serializedName: String) {
        VIEW("view"),
        SYNC("sync")
    }
}
