/*
 * A callback object that closes the shared menu flag, then forwards the customer bid, user and
 * name with the VISITS item so the customer's visits open.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Closes the menu and opens the customer's visits.
 */
internal class VisitsClickHandler(
    private val menuOpenFlow: MutableStateFlow<Boolean>,
    private val onItemClick: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) : (String, String?, String?) -> Unit {
    override fun invoke(customerBid: String, currentUser: String?, customerName: String?) {
        // Clearing the flag first means the menu is already marked closed when the visits screen
        // is requested.
        menuOpenFlow.value = false
        onItemClick(customerBid, CustomerDetailsMenuItem.VISITS, currentUser, customerName)
    }
}
