/*
 * Pairs a careworker, which is never null, with a list of documents.
 */
package com.draremex.passforcare.domain.entities

data class CareworkerWithDocsResponse(
    val careworker: CareworkersResponse.Careworker,
    val documents: List<Document>
)
