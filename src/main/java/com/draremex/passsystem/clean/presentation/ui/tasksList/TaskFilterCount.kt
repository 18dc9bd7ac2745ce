/*
 * Holds one mutable count per task category and time bucket, plus a total, each starting at zero.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

data class TaskFilterCount(
    var total: Int = 0,
    var medications: Int = 0,
    var observations: Int = 0,
    var general: Int = 0,
    var tracking: Int = 0,
    var allDay: Int = 0,
    var due: Int = 0,
    var overdue: Int = 0,
    var later: Int = 0,
    var previous: Int = 0
)
