/*
 * Identifies a task by ids plus a start flag, or an adhoc task by primaryKey and customerBid.
 */
package com.draremex.passsystem.ui.screens.task

sealed class TaskIdentifier {
    data class Task(val taskId: String, val taskVisitId: String?, val canStartVisit: Boolean) :
        TaskIdentifier()

    data class AdhocTask(val primaryKey: Int, val customerBid: String) : TaskIdentifier()
}
