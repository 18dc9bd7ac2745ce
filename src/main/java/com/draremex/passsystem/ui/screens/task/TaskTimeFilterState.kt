/*
 * Lists the task time filters, each paired with a private integer code.
 */
package com.draremex.passsystem.ui.screens.task

enum class TaskTimeFilterState(private val value: Int) {
    ALL_DAY(0),
    DUE(1),
    OVERDUE(2),
    LATER(3),
    PREVIOUS(4),
    INVALID(5)
}
