package com.draremex.passsystem.clean.data.entity.customer.withDocs

import com.google.gson.annotations.SerializedName
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse

/**
 * Only detailsModified and documents are non-null; cpVersion and commsLastModified may be null.
 */
data class CustomerWithDocs(
    @field:JsonKey("cpVersion")
    val cpVersion: Int?,
    @field:JsonKey("detailsModified")
    val detailsModified: String,
    @field:JsonKey("commsLastModified")
    val commsLastModified: String?,
    @field:JsonKey("documents")
    val documents: List<DocumentListResponse>,
)
