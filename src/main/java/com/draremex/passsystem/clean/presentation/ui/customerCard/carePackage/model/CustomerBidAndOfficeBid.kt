/*
 * Pairs a customer UUID with two bid strings, either of which may be null.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.model

data class CustomerBidAndOfficeBid(
    val customerUuid: String,
    val customerBid: String?,
    val officeBid: String?
)
