/*
 * Describes one queued document upload: its strings select the endpoint path, RequestData carries
 * the body with an open-ended _data map, and withData and withRequestData return changed copies,
 * leaving the original untouched.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDocumentUploadRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customer: String,
    val customerBid: String,
    val documentType: String,
    val itemUuid: String,
    val requestData: RequestData
) : NetQueueBasePostRequest() {

    override val postRequestType: PostRequestType
        get() = PostRequestType.DocumentUploadRequest

    /**
     * Segments are inserted as-is after baseUrl; officeBid "o1", customer "c", customerBid "b",
     * documentType "t" and itemUuid "i" give baseUrl +
     * "/api/v3/offices/o1/c/b/documentTypes/t/document/i".
     */
    override val path: String get() =
        baseUrl + "/api/v3/offices/$officeBid/$customer/$customerBid/documentTypes/$documentType/document/$itemUuid"

    @JsonClass(generateAdapter = true)
    data class RequestData(
        val docTypeUuid: String? = null,
        val version: Int = 0,
        val _displayName: String = "",
        val review: String?,
        val _data : Map<String, *>
    ){
        companion object {
            fun RequestData.withData(newData: Map<String, Any?>): RequestData =
                copy(_data = newData)
        }
    }
    companion object {
        fun NetDocumentUploadRequest.withRequestData(newRequestData: RequestData): NetDocumentUploadRequest =
            copy(requestData = newRequestData)
    }
}
