/*
 * Holds a falls-risk assessment task as it is uploaded, pairing the shared task fields required by
 * TaskUploadExtraFields with one SelectionsTotalScore per risk factor, a combined totalScore and
 * an outcome. When Gson serializes it, typeName is written under the key "schema", and type,
 * marked @Transient, is left out.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore

/**
 * Every risk-factor score, totalScore and outcome may be null; notes is the only var, so only it
 * can change after construction.
 */
data class FallsRiskUploadModel
(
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

    val mentalState: SelectionsTotalScore?,
    val gait: SelectionsTotalScore?,
    val age: SelectionsTotalScore?,
    val elimination: SelectionsTotalScore?,
    val fallsHistory: SelectionsTotalScore?,
    val mobility: SelectionsTotalScore?,
    val otherFactors: SelectionsTotalScore?,
    val medicalHistory: SelectionsTotalScore?,
    val sensoryImpairment: SelectionsTotalScore?,
    val medication:SelectionsTotalScore?,
    val sex: SelectionsTotalScore?,
    val totalScore: Int?,

    val outcome: String?,
) : TaskUploadExtraFields
