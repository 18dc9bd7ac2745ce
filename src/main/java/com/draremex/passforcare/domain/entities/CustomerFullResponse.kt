/*
 * Holds one customer's full record as immutable values, with nested details, tasks and documents.
 */
package com.draremex.passforcare.domain.entities

data class CustomerFullResponse(
    val modified: String?,
    val detailsModified: String,
    val cpVersion: Int?,
    val careplan: String?,
    val commsLastModified: String?,
    val details: CustomerDetailsResponse,
    val adhoc: List<AdhocTask>,
    val documents: List<Document>
)
