package com.draremex.passforcare.domain.usecases.task.resi

/** Which kinds of task the resi action list shows. */
enum class TaskTypeFilter { ALL, MEDICATION, OBSERVATION, GENERAL, CARE_PLAN_TRACKING }

/** Which part of the day the resi action list shows. */
enum class TaskTimeFilter { ALL_DAY, DUE, OVERDUE, LATER, PREVIOUS }

/** How the resi action list is grouped. */
enum class TaskGroupingType { UNGROUPED, RESIDENT, LOCATION }
