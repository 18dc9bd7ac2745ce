/*
 * Carries a customer's cpVersion, modification stamps and document list for Gson, which maps each
 * JSON key to its field through SerializedName.
 */
package com.draremex.passsystem.clean.data.entity.customer.withDocs

import com.google.gson.annotations.SerializedName
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse

/**
 * Only cpVersion and commsLastModified are nullable here.
 */
data class CustomerWithDocs(
    @field:SerializedName("cpVersion")
    val cpVersion: Int?,
    @field:SerializedName("detailsModified")
    val detailsModified: String,
    @field:SerializedName("commsLastModified")
    val commsLastModified: String?,
    @field:SerializedName("documents")
    val documents: List<DocumentListResponse>,
)
