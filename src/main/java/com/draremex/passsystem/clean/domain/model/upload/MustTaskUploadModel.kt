/*
 * Holds one task's data for Gson serialization, adding weight, BMI, score and outcome values to
 * the shared task fields it overrides.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName

/**
 * Gson writes typeName under the key schema and leaves out type, whose backing field is transient.
 */
data class MustTaskUploadModel(
    override val id: String,
    @SerializedName("schema") val typeName: String?,
    @Transient override val type: String,
    override val taskBid: String?,
    override val displayName: String?,
    override val careplanVersion: Int?,
    override val customerBid: String?,
    override var notes: String?,
    override val status: String,
    override val start: String,
    override val end: String,
    override val images: List<ImagesUploadModel>?,
    val weightLossInKg: Double?,
    val totalScore: Int?,
    val currentWeightInKg: Double?,
    val illOrNotEating: Boolean?,
    val currentBMI: Double?,
    val outcome: String?,
) : TaskUploadExtraFields
