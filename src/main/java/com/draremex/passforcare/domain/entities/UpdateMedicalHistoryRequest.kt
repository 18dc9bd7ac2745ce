package com.draremex.passforcare.domain.entities

data class UpdateMedicalHistoryRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val medHistoryId: String,
    val requestData: PostMedicalHistoryRequestData
) {

    // The medical history id follows the customer bid without a label of its own.
    override fun toString(): String =
        "UpdateMedicalHistoryRequest(username=$username, userUuid=$userUuid, officeBid=$officeBid, " +
            "customerBid=$customerBid$medHistoryId, requestData=$requestData)"
}
