/*
 * Task filter storage where type and time are read and set per today flag, while grouping and the
 * nullable search query are single values.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passsystem.clean.domain.model.task.TaskFilters

interface TaskFilterStore {
    fun getType(today: Boolean): TaskFilters.Type
    fun getTime(today: Boolean): TaskFilters.Time
    var groupBy: TaskFilters.GroupBy
    fun setType(type: TaskFilters.Type, today: Boolean)
    fun setTime(time: TaskFilters.Time, today: Boolean)
    fun resetFilters();
    var searchQuery: String?;

}
