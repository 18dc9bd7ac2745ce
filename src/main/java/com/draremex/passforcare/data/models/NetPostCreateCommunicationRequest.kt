package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

/** A data representation of a create communication request*/
@JsonClass(generateAdapter = true)
data class NetPostCreateCommunicationRequest(
    // The user name of the requesting user
    val username: String,
    // A unique identifier of the requesting user
    val userUuid: String,
    // A string that represents a unique office identifier
    val officeBid: String,
    // A string that represents a unique customer identifier
    val customerBid: String,
    // A string that represents a unique message identifier
    val messageId: String,
    // A data object containing details of the request
    val requestData: RequestData
) : NetQueueBasePostRequest() {
    /**
     * Tells the queue which kind of post request this is.
     */
    override val postRequestType: PostRequestType
        get() = PostRequestType.CreateCommunicationRequest

    /**
     * For example, officeBid "o1", customerBid "c2" and messageId "m3" give
     * "$baseUrl/api/v1.9.5/offices/o1/customers/c2/messages/m3". The identifiers are inserted as
     * they are, without encoding.
     */
    override val path: String
        get() = "$baseUrl/api/v1.9.5/offices/$officeBid/customers/$customerBid/messages/$messageId"

    /** A data representation of a request data*/
    @JsonClass(generateAdapter = true)
    data class RequestData(
        // A string value that represents visibility of this message
        val visibility: String,
        // A content of this message
        val content: String?,
        // A string that represents when this message was created
        val created: String?,
    )
}
