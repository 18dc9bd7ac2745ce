/*
 * Bundles task, customer and office identifiers with a task type for requesting supporting data.
 */
package com.draremex.passforcare.domain.entities

data class SupportingDataRequest(
    val taskBid: String,
    val customerBid: String,
    val officeBid: String,
    val taskType: String,
)
