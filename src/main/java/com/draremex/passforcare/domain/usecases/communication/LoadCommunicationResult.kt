/*
 * Pairs the time-sorted communications with the customer they belong to.
 */
package com.draremex.passforcare.domain.usecases.communication

data class LoadCommunicationResult(
    val communications: List<CommunicationItem>,
    val customerInfo: CustomerInfo,
)
