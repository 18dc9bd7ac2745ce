/*
 * Has the same four-argument shape as the navigateToCustomer callback used by
 * MultipleVisitNavigation, but ignores every argument, so invoking it does nothing.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

internal object NoOpMediaPlayerCallback : (String, CustomerDetailsMenuItem, String?, String?) -> Unit {
    override fun invoke(
        customerBid: String,
        customerItem: CustomerDetailsMenuItem,
        visitId: String?,
        vehicleNumber: String?,
    ) {
    }
}
