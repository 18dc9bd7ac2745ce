package com.draremex.passsystem.clean.domain.model.upload

import J3.b_2

/**
 * The backing field of type is JVM-transient, so field-based serializers that honour transient
 * leave it out of the output.
 */
data class AdHocVisitUploadModel(
    override val id: String,
    @b_2(value = "schema")
    val typeName : String?,
    @Transient
    override val type: String,
    override val taskBid: String?,
    override val careplanVersion: Int? = null,
    override val customerBid: String?,
    override var notes: String?,
    override val start: String,
    override val end: String,
    @b_2(value = "checkinMode")
    val checkinMode: String,
    @b_2(value = "checkoutMode")
    val checkoutMode: String,
    @b_2(value = "feedback") val feedback: String? = null

    ) : TaskUploadModel
