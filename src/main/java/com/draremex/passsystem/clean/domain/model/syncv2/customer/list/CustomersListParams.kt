/*
 * Holds officeBid plus a token and etag, both declared var so they can be reassigned after
 * construction.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.list

data class CustomersListParams(

    val officeBid: String,
    var token: String? = null,
    var etag: String = ""
)
