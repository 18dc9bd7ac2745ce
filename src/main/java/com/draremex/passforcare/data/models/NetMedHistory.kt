/*
 * Medical history record: a required integer id plus three nullable strings defaulting to null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetMedHistory(
    val id: Int,
    val diagnosis: String? = null,
    val dateOfDiagnosis: String? = null,
    val notes: String? = null,
)
