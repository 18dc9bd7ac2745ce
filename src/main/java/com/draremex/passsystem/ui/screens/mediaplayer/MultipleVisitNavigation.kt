/*
 * Turns a three-argument visit selection into a collapse of the player followed by customer
 * navigation on the MENU item.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

internal class MultipleVisitNavigation(
    private val isExpanded: MutableStateFlow<Boolean>,
    private val navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit,
) : (String, String?, String?) -> Unit {
    override fun invoke(customerBid: String, visitId: String?, vehicleNumber: String?) {
        // The player collapses first, so the expanded flow is already false when
        // navigateToCustomer runs.
        isExpanded.value = false
        navigateToCustomer(
            customerBid,
            CustomerDetailsMenuItem.MENU,
            visitId,
            vehicleNumber,
        )
    }
}
