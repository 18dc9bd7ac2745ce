/*
 * Pairs an office bid with a customer bid; equality and hashing use both fields.
 */
package com.draremex.passforcare.domain.entities

data class CustomerWithDocumentsRequest( val officeBid:String, val customerBid:String)
