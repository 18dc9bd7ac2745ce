/*
 * Models a queued POST that assigns an NFC tag to one customer of an office, with the user and the
 * tag-assignment details as its body.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetAssignNfcTagRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val assignNfcTagRequestData: NetAssignNfcTagRequestData) : NetQueueBasePostRequest() {

    override val postRequestType = PostRequestType.AssignNfcTagRequest

    /**
     * Built from baseUrl and the two ids on every read; for example, officeBid o1 and customerBid
     * c1 give $baseUrl/api/v1/offices/o1/customers/c1/assign-nfc.
     */
    override val path
        get() = "$baseUrl/api/v1/offices/$officeBid/customers/$customerBid/assign-nfc"

    @JsonClass(generateAdapter = true)
    data class NetAssignNfcTagRequestData(
        val nfcAssignedTimestamp: String,
        val nfcAssignedAppVersion: String)

}
