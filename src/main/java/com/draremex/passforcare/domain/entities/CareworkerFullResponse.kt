/*
 * Pairs careworker details, which may be null, with a required list of documents.
 */
package com.draremex.passforcare.domain.entities

data class CareworkerFullResponse(
    val details: CareworkersResponse.Careworker?,
    val documents: List<Document>
)
