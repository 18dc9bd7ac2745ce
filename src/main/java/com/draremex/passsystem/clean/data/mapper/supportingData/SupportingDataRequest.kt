/*
 * Holds the credentials, officeBid, customerBid and taskType strings for a supporting data
 * request.
 */
package com.draremex.passsystem.clean.data.mapper.supportingData

data class SupportingDataRequest(
    val credentials: String,
    val officeBid: String,
    val customerBid: String,
    val taskType: String,
)
