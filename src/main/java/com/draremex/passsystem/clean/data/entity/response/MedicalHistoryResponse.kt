/*
 * Holds one medical history record as received, with diagnosis, notes, customer and audit fields
 * as strings.
 */
package com.draremex.passsystem.clean.data.entity.response

data class MedicalHistoryResponse(
    val id: Int,
    val diagnosis: String,
    val dateofdiagnosis: String,
    val notes: String,
    val customerName: String,
    val createdby: String,
    val modifiedby: String,
    val created: String,
    val modified: String
)
