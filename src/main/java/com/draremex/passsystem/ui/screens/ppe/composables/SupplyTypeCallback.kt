/*
 * Forwards each supply type it receives, unchanged, to the wrapped one-argument callback.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import com.draremex.passforcare.domain.entities.PpeSupplyType

class SupplyTypeCallback(
    private val callback: (PpeSupplyType) -> Unit
) : Function1<PpeSupplyType, Unit> {

    override fun invoke(p1: PpeSupplyType) {
        callback.invoke(p1)
    }
}
