/*
 * Template list model: customer and careworker templates keyed by name, plus optional assessment
 * ordering, all parsed with Moshi.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDocumentTemplateListResponse(
    val _documentTypes: NetDocumentTypes
) {
    @JsonClass(generateAdapter = true)
    data class NetDocumentTypes(
        val customerAssessmentsOrdering: List<String>?,
        val customer: Map<String, NetDocumentTemplateResponse>,
        val careworker: Map<String, NetDocumentTemplateResponse>
    )
}
