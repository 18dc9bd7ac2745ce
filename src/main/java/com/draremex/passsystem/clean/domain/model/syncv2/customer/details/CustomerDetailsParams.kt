/*
 * Bundles office, token and customer identifiers with a required nullable location; etag and
 * hasAllergies stay mutable, defaulting to empty and false.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.details

data class CustomerDetailsParams (
    val officeBid:String,
    val token:String,
    val customerBid:String,
    var etag:String = "",
    var hasAllergies : Boolean = false ,
    val location: String?
)
