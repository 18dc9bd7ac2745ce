/*
 * Groups one customer request's identifiers, with a mutable etag that starts empty.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs

data class CustomerWithDocsParams(
    val officeBid: String,
    val token: String,
    val customerBid: String,
    var etag: String = ""
)
