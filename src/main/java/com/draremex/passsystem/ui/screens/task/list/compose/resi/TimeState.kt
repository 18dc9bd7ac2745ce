package com.draremex.passsystem.ui.screens.task.list.compose.resi

/**
 * The time group a resident's task is listed under; OVERDUE headers are drawn in the warning colours.
 */
enum class TimeState {
    DUE,
    OVERDUE,
    LATER,
    PREVIOUS,
}
