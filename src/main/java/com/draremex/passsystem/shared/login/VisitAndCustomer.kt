/*
 * Pairs a task with its customer so both travel as one value.
 */
package com.draremex.passsystem.shared.login

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.Task

data class VisitAndCustomer(
    val task: Task,
    val customer: EntityCustomer
)
