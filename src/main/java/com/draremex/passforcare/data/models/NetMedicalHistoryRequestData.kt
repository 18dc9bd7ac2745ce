/*
 * Holds the diagnosis, diagnosis date and notes strings sent as JSON.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetMedicalHistoryRequestData (
    val diagnosis : String,
    val dateofdiagnosis: String,
    val notes: String
)
