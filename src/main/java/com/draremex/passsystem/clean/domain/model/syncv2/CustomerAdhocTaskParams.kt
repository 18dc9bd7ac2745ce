/*
 * Groups office and customer identifiers with a token; etag is the only field that can change
 * after construction.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

data class CustomerAdhocTaskParams(
    val officeBid: String,
    val token: String,
    val customerBid: String,
    var etag: String = "",
)
