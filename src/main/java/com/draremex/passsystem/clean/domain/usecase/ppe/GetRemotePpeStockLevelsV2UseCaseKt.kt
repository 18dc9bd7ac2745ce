/*
 * Converts a domain PpeStock into the data-layer PpeStock kept by the local store, copying
 * lastUpdatedAt and mapping each supply.
 */
package com.draremex.passsystem.clean.domain.usecase.ppe

import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem

fun com.draremex.passforcare.domain.entities.PpeStock.toPpeStock(): PpeStock {
    return PpeStock(
        lastUpdatedAt = lastUpdatedAt,
        supplies = supplies.toSupplies()
    )
}

private fun List<PpeSupply>.toSupplies(): List<PpeSupplyItem> {
    return this.map {
        // Each supply's count becomes amount. The order and length of the list are kept, so an
        // empty list maps to an empty list.
        PpeSupplyItem(
            displayName = it.displayName,
            amount = it.count
        )
    }
}
