/*
 * Holds one bowel assessment task as an upload payload, combining the shared task fields required
 * by TaskUploadExtraFields with the assessment's fluid, symptom and scored-selection values.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore

/**
 * Gson reads and writes typeName under the JSON key "schema". Only notes is declared var, so it
 * alone can be reassigned after construction. Every assessment-specific field is nullable.
 */
data class BowelAssessmentUploadModel(
    override val id: String,
    @SerializedName("schema")
    val typeName: String?,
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
    val actualFluidIntake: Double?,
    val weightInKg: Double?,
    val minimumFluidIntake: Int?,
    val diarrhoea: Boolean?,
    val constipation: Boolean?,
    val aidsUsed: Boolean?,
    val laxative: Boolean?,
    val faecalIncontinence: Boolean?,
    val totalScore: Int?,
    val mobility: SelectionsTotalScore?,
    val age: SelectionsTotalScore?,
    val currentMedication: SelectionsTotalScore?,
    val fluids: SelectionsTotalScore?,
    val goingToTheToilet: SelectionsTotalScore?,
    val sex: SelectionsTotalScore?,
    val medicalCondition: SelectionsTotalScore?,
    val nutritionalIntake: SelectionsTotalScore?,
    val outcome: String?
) : TaskUploadExtraFields
