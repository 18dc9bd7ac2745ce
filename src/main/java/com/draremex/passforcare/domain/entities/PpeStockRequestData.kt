/*
 * Wraps a list of requested supply items, each pairing a display name with a nullable amount that
 * can be changed in place.
 */
package com.draremex.passforcare.domain.entities

data class PpeStockRequestData(
    val ppeSupplies: List<PpeSupplyItem>
) {
    data class PpeSupplyItem(
        val displayName: String,
        var amount: Int?
    )
}
