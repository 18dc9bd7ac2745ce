/*
 * Inputs for a care plan request; token and etag are mutable after construction.
 */
package com.draremex.passsystem.clean.domain.model.cpm

data class CarePlanParams(
    val officeBid: String,
    val customerBid: String,
    val cpVersion: Int,
    var token: String? = null,
    var etag: String? = null
)
