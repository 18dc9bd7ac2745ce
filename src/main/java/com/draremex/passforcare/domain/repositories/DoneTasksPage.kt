/*
 * Pairs a done-tasks summary with a next page URL, which is null by default.
 */
package com.draremex.passforcare.domain.repositories

data class DoneTasksPage(val tasks: DoneTasksSummary, val nextPageUrl: String? = null) {
    override fun toString(): String = "DoneTasksPageResult :: $tasks | nextPageUrl: $nextPageUrl"
}
