/*
 * Holds a list of medical history entries together with an isManager flag.
 */
package com.draremex.passforcare.domain.usecases.customer

import com.draremex.passforcare.domain.entities.MedHistory

data class CustomerMedicalHistoryResult(
    val isManager: Boolean,
    val medHistory: List<MedHistory>,
)
