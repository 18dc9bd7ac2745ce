/*
 * Medical history entry: the id is required, while the diagnosis, its date as text and notes are
 * optional.
 */
package com.draremex.passforcare.domain.entities

data class MedHistory(
    val id: String,
    val diagnosis: String? = null,
    val dateOfDiagnosis: String? = null,
    val notes: String? = null,
)
