/*
 * Carries the user, office and customer identifiers plus the NFC assignment time and app version
 * for one tag assignment.
 */
package com.draremex.passforcare.domain.entities

data class AssignNfcTagRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val assignNfcTagRequestData: AssignNfcTagRequestData,
) {

    data class AssignNfcTagRequestData(
        val nfcAssignedTimestamp: String,
        val nfcAssignedAppVersion: String,
    )
}
