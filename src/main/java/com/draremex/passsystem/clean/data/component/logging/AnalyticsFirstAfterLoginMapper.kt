/*
 * Maps the three task filter enums to event names under a separate "tasks_filter_" scheme, apart
 * from AnalyticServiceMapper's "main_tasks_filter_" names. The spellings also differ: ALL_DAY
 * gives "tasks_filter_time_all_day" here against "main_tasks_filter_time_allday", and group names
 * drop "_by". No `when` has an else branch, so a new constant stops compilation until it is
 * mapped.
 */
package com.draremex.passsystem.clean.data.component.logging

import com.draremex.passsystem.clean.domain.model.task.TaskFilters

class AnalyticsFirstAfterLoginMapper {

    fun taskFilter(filter: TaskFilters.Type): String = when (filter) {
        TaskFilters.Type.ALL_ACTIONS -> "tasks_filter_type_all"
        TaskFilters.Type.MEDICATIONS -> "tasks_filter_type_med"
        TaskFilters.Type.GENERAL -> "tasks_filter_type_general"
        TaskFilters.Type.OBSERVATIONS -> "tasks_filter_type_obs"
        TaskFilters.Type.CARE_PLAN_TRACKING -> "tasks_filter_type_cp"
    }

    fun taskFilter(filter: TaskFilters.Time): String = when (filter) {
        TaskFilters.Time.ALL_DAY -> "tasks_filter_time_all_day"
        TaskFilters.Time.DUE -> "tasks_filter_time_due"
        TaskFilters.Time.OVERDUE -> "tasks_filter_time_overdue"
        TaskFilters.Time.LATER -> "tasks_filter_time_later"
        TaskFilters.Time.PREVIOUS -> "tasks_filter_time_previous"
    }

    fun taskFilter(filter: TaskFilters.GroupBy): String = when (filter) {
        TaskFilters.GroupBy.UNGROUPED -> "tasks_filter_group_ungrouped"
        TaskFilters.GroupBy.CUSTOMER -> "tasks_filter_group_customers"
        TaskFilters.GroupBy.LOCATION -> "tasks_filter_group_location"
    }

}
