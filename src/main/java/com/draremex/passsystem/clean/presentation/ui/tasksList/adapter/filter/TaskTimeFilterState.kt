/*
 * Time-window filter states for tasks, each carrying its own integer code.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter

enum class TaskTimeFilterState(val value: Int) {
    ALL_DAY(0),
    DUE(1),
    OVERDUE(2),
    LATER(3),
    PREVIOUS(4),
    INVALID(5)
}
