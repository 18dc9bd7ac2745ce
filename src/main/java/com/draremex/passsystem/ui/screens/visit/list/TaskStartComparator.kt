/*
 * Orders Task objects by their start value, using Kotlin's compareValues.
 */
package com.draremex.passsystem.ui.screens.visit.list

import com.draremex.passforcare.domain.entities.Task

class TaskStartComparator<T> : Comparator<Task> {
    override fun compare(o1: Task, o2: Task): Int {
        return compareValues(o1.start, o2.start)
    }

}
