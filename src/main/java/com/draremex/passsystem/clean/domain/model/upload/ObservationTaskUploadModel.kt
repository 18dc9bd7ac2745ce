/*
 * Carries one observation task, its shared task fields plus a free-form JsonObject payload and
 * document type identifiers, as a record that Gson serializes.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * As in the nutritional model, typeName goes out as "schema" and the transient type is skipped.
 */
data class ObservationTaskUploadModel(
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
    val data: JsonObject?,
    val docTypeVersionId: String?,
    val docTypeBid: String?,
) : TaskUploadExtraFields
