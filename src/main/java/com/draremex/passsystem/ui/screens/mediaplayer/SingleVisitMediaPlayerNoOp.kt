/*
 * Stateless object with the four-argument customer navigation signature. Its invoke ignores all
 * its arguments and has no effect.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

// ── Single Visit ────────────────────────────────────────────

internal object SingleVisitMediaPlayerNoOp : (String, CustomerDetailsMenuItem, String?, String?) -> Unit {
    override fun invoke(customerBid: String, destination: CustomerDetailsMenuItem, visitId: String?, visitLiveStatus: String?) {}
}
