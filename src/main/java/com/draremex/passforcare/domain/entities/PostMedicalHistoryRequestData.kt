/*
 * Holds a diagnosis, its date kept as a plain string, and notes.
 */
package com.draremex.passforcare.domain.entities

data class PostMedicalHistoryRequestData(
    val diagnosis: String,
    val dateofdiagnosis: String,
    val notes: String
)
