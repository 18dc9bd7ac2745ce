package com.draremex.passsystem.ui.screens.ppe.composables

import com.draremex.passforcare.domain.entities.PpeSupplyType

/**
 * Turns a two-argument callback into a one-argument one, fixing the supply type from mode.
 */
class SupplyTypeSelectionHandler(
    private val callback: (String, PpeSupplyType) -> Unit,
    private val mode: Int
) : Function1<String, Unit> {

    // Mode 0 reports the user supplies, any other mode the office supplies
    override fun invoke(p1: String) {
        when (mode) {
            0 -> callback.invoke(p1, PpeSupplyType.USER)
            else -> callback.invoke(p1, PpeSupplyType.OFFICE)
        }
    }
}
