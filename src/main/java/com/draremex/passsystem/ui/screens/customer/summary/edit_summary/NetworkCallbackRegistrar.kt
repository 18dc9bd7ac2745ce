/*
 * Wraps the view model's network-callback registration, bound to one Context, as a suspend call
 * that takes no arguments.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary

import android.content.Context
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel

class NetworkCallbackRegistrar(
    private val viewModel: CustomerSummaryEditViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        viewModel.registerNetworkCallback(context)
    }
}
