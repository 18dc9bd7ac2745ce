/*
 * A further do-nothing callback with the navigateToCustomer signature: each call discards
 * customerBid, the menu item, visitId and vehicleNumber.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

internal object NoOpMultipleVisitCallback : (String, CustomerDetailsMenuItem, String?, String?) -> Unit {
    override fun invoke(
        customerBid: String,
        customerItem: CustomerDetailsMenuItem,
        visitId: String?,
        vehicleNumber: String?,
    ) {
    }
}
