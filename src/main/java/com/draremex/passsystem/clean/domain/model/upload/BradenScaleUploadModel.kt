/*
 * Holds one Braden Scale assessment as an upload payload: the shared task fields that
 * TaskUploadExtraFields requires, plus the separate Braden sub-scores, their total and an outcome,
 * each of which may be null.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName

/**
 * Gson writes typeName under the key "schema" and, because type is a transient field, leaves type
 * out of the JSON entirely.
 */
data class BradenScaleUploadModel(
    override val id: String,
    @field:SerializedName("schema") val typeName : String?,
    @Transient override val type : String,
    override val taskBid : String?,
    override val displayName : String?,
    override val careplanVersion: Int?,
    override val customerBid: String?,
    override var notes : String?,
    override val status : String,
    override val start: String,
    override val end: String,
    override val images : List<ImagesUploadModel>?,
    val bradenFrictionAndShear : Int?,
    val bradenSensoryPerception : Int?,
    val bradenMoisture : Int?,
    val bradenTotalScore : Int?,
    val bradenMobility : Int?,
    val bradenNutrition : Int?,
    val bradenActivity : Int?,
    val outcome : String?,

    ) : TaskUploadExtraFields
