/*
 * Callback that takes a customer id, visit id and live status, sets the shared expanded flag to
 * false, and forwards the same three values to the injected navigator with the VISITS destination.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Collapses the media player and opens the customer on [CustomerDetailsMenuItem.VISITS].
 */
internal class MultipleVisitCustomerVisitsNavigation(
    private val mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    private val navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit,
) : (String, String?, String?) -> Unit {
    override fun invoke(customerBid: String, visitId: String?, visitLiveStatus: String?) {
        // The flag is cleared before the navigator call, so it already reads false when
        // navigateToCustomer runs.
        mediaPlayerIsExpanded.value = false
        navigateToCustomer(
            customerBid,
            CustomerDetailsMenuItem.VISITS,
            visitId,
            visitLiveStatus,
        )
    }
}
