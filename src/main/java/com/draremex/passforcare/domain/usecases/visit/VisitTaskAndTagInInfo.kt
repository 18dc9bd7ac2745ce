/*
 * Pairs a task with its visit entity so both serialize as one object.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.Task
import java.io.Serializable

data class VisitTaskAndTagInInfo(
    val task: Task,
    val visit: EntityVisit,
): Serializable
