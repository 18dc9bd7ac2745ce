/*
 * Pairs a list of tasks with an optional next string that stays reassignable.
 */
package com.draremex.passforcare.domain.entities

data class DoneTaskListResponse (
    val tasks: List<Task>,
    var next: String? = null
)
