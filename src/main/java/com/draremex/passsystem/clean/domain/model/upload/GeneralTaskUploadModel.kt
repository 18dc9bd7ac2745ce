package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class GeneralTaskUploadModel(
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
    val data: JSONObject?,
    val reason: String?,
    @SerializedName("bodymaps") val bodyMaps: List<String>?,
    @SerializedName("bodymapNotes") val bodyMapNotes: Map<String, String>?,
    val form: String? = null,
    val route: String? = null,
    val dosage: String? = null,
    val location: String? = null,
    val controlCategory: String? = null,
    val supportRequired: String? = null,
    var witnessSignature: String? = null,
    val witnessDisplay: String? = null,
):TaskUploadExtraFields
