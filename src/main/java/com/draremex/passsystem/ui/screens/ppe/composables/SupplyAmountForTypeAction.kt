/*
 * Adapts a three-argument supply callback to two arguments by fixing the supply type, which is
 * passed as the middle argument on each call.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import com.draremex.passforcare.domain.entities.PpeSupplyType

class SupplyAmountForTypeAction(
    private val callback: (String, PpeSupplyType, String) -> Unit,
    private val supplyType: PpeSupplyType
) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        callback.invoke(p1, supplyType, p2)
    }
}
