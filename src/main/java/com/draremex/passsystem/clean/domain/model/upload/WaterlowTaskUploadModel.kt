/*
 * Carries one completed scored-form task for upload as JSON through Gson. It holds the shared task
 * fields required by TaskUploadExtraFields plus weight, BMI, total score, outcome and the
 * per-section selection scores.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName
import com.draremex.passsystem.clean.domain.model.forms.HasLostWeightSurveyResult
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore

data class WaterlowTaskUploadModel(
    override val id: String,
    @SerializedName(value = "schema")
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
    val bmi: Double?,
    val totalScore: Int?,
    val currentWeightInKg: Double?,

    val lostWeightRecently: HasLostWeightSurveyResult?,
    val weightLoss: SelectionsTotalScore?,
    val buildWeightForHeight: SelectionsTotalScore?,
    val tissueMalnutrition: SelectionsTotalScore?,
    val skinType: SelectionsTotalScore?,
    val neurologicalDeficit: SelectionsTotalScore?,
    val mobility: SelectionsTotalScore?,
    val age: SelectionsTotalScore?,
    val eatingPoorly: SelectionsTotalScore?,
    val majorSurgery: SelectionsTotalScore?,
    val continence: SelectionsTotalScore?,
    val sex: SelectionsTotalScore?,
    val outcome: String?
): TaskUploadExtraFields
