/*
 * Passes each call straight through to the wrapped callback with the same three arguments, giving
 * the lambda a named Function3 type.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import com.draremex.passforcare.domain.entities.PpeSupplyType

class SupplyAmountNameHandler(
    private val callback: (String, PpeSupplyType, String) -> Unit
) : Function3<String, PpeSupplyType, String, Unit> {
    override fun invoke(p1: String, p2: PpeSupplyType, p3: String) {
        callback.invoke(p1, p2, p3)
    }
}
