/*
 * Carries one nutritional screening task, its shared task fields plus weights in kilograms and
 * integer scores, as a record that Gson turns into JSON.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName

data class NutritionalScreeningUploadModel(
    override val id: String,
    @SerializedName("schema")
    val typeName: String?,
    @Transient
    override val type: String,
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
    val currentWeightInKg: Double?,
    val weightLoss: Int?,
    val appetite: Int?,
    val stressFactor: Int?,
    val bmi: Int?,
    val totalScore: Int?,
    val abilityToEatOrRetainFood: Int?,
    val outcome: String?,
) : TaskUploadExtraFields
