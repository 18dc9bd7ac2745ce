/*
 * Carries an ad hoc visit's upload payload as a TaskUploadModel, adding check-in and check-out
 * modes and optional feedback.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName

data class AdHocVisitUploadModel(
    override val id: String,
    @SerializedName(value = "schema")
    val typeName : String?,
    @Transient
    override val type: String,
    override val taskBid: String?,
    override val careplanVersion: Int? = null,
    override val customerBid: String?,
    override var notes: String?,
    override val start: String,
    override val end: String,
    @SerializedName(value = "checkinMode")
    val checkinMode: String,
    @SerializedName(value = "checkoutMode")
    val checkoutMode: String,
    @SerializedName(value = "feedback") val feedback: String? = null

    ) : TaskUploadModel
