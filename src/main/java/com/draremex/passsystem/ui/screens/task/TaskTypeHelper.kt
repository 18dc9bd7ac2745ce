/*
 * Holds task helpers for the UI: a shared short time formatter and a check for whether a TaskType
 * belongs to the fixed set of assessment types.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passforcare.domain.entities.TaskType
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object TaskTypeHelper {
    /**
     * Uses Joda's short time style, so the output pattern follows the locale.
     */
    val shortTimeFormatter: DateTimeFormatter = DateTimeFormat.shortTime()
    fun isAssessmentType(type: TaskType): Boolean {
        // A new list is built on every call, and membership is tested by equality against the
        // eight listed types.
        return type in listOf(
            TaskType.MUST,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.BRADEN_SCALE,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.WATERLOW_PRESSURE,
            TaskType.FLUID,
            TaskType.OBSERVATION
        )
    }
}
