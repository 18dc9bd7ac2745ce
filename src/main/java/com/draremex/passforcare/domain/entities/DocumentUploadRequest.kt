/*
 * Bundles the uploader, office and customer identifiers with the nested document payload.
 */
package com.draremex.passforcare.domain.entities

data class DocumentUploadRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customer: String,
    val customerBid: String,
    val documentType: String,
    val itemUuid: String,
    val requestData: RequestData
) {
    /**
     * displayName defaults to empty; data maps field names to nullable values of any type.
     */
    data class RequestData(
        val docTypeUuid: String?,
        val version: Int,
        val displayName: String = "",
        val reviewDate: String?,
        val data: Map<String, Any?>
    )
}
