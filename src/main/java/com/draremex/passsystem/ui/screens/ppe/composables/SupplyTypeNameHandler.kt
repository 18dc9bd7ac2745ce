package com.draremex.passsystem.ui.screens.ppe.composables

import com.draremex.passforcare.domain.entities.PpeSupplyType

/**
 * Same mapping as SupplyTypeSelectionHandler: every mode other than 0, including negatives, means
 * office.
 */
class SupplyTypeNameHandler(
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
