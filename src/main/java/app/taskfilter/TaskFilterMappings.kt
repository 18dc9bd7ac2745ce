/*
 * Converts the three filter enums of the task screen's domain model into the use case's own enum
 * types, one constant to one constant. Each when is exhaustive without an else, so adding a
 * constant to a source enum stops compilation until a mapping is added here.
 */
package app.taskfilter

import com.draremex.passforcare.domain.usecases.task.resi.TaskGroupingType
import com.draremex.passforcare.domain.usecases.task.resi.TaskTimeFilter
import com.draremex.passforcare.domain.usecases.task.resi.TaskTypeFilter
import com.draremex.passsystem.clean.domain.model.task.TaskFilters

/**
 * CUSTOMER is the one constant whose target name differs, mapping to RESIDENT.
 */
fun TaskFilters.GroupBy.groupByToGroupingType(): TaskGroupingType = when (this) {
    TaskFilters.GroupBy.LOCATION -> TaskGroupingType.LOCATION
    TaskFilters.GroupBy.CUSTOMER -> TaskGroupingType.RESIDENT
    TaskFilters.GroupBy.UNGROUPED -> TaskGroupingType.UNGROUPED
}

/**
 * Every time filter maps to the constant of the same name.
 */
fun TaskFilters.Time.timeToTimeFilter(): TaskTimeFilter = when (this) {
    TaskFilters.Time.ALL_DAY -> TaskTimeFilter.ALL_DAY
    TaskFilters.Time.DUE -> TaskTimeFilter.DUE
    TaskFilters.Time.OVERDUE -> TaskTimeFilter.OVERDUE
    TaskFilters.Time.LATER -> TaskTimeFilter.LATER
    TaskFilters.Time.PREVIOUS -> TaskTimeFilter.PREVIOUS
}

/**
 * ALL_ACTIONS maps to ALL, and the plural names map to singular targets.
 */
fun TaskFilters.Type.typeToTypeFilter(): TaskTypeFilter = when (this) {
    TaskFilters.Type.ALL_ACTIONS -> TaskTypeFilter.ALL
    TaskFilters.Type.MEDICATIONS -> TaskTypeFilter.MEDICATION
    TaskFilters.Type.OBSERVATIONS -> TaskTypeFilter.OBSERVATION
    TaskFilters.Type.GENERAL -> TaskTypeFilter.GENERAL
    TaskFilters.Type.CARE_PLAN_TRACKING -> TaskTypeFilter.CARE_PLAN_TRACKING
}
