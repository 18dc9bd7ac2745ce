/*
 * Acts as a no-argument action that opens the customer's address URI with ACTION_VIEW. It does
 * nothing when addressUri is null. If no activity can handle the intent, it logs the message
 * through the view model and sets errorState to true.
 */
package com.draremex.passsystem.ui.screens.customer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfo
import kotlinx.coroutines.launch

class OpenDirectionsAction(
    private val address: CustomerInfo,
    private val context: Context,
    private val viewModel: CustomerVisitsViewModel,
    private val errorState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        address.addressUri?.let {
            try {
                // The report is launched before startActivity, so it still runs when startActivity
                // then throws.
                viewModel.viewModelScope.launch {
                    viewModel.reportAnalyticsCustomerDirections()
                }
                context.startActivity(Intent(Intent.ACTION_VIEW, it))
            } catch (e: ActivityNotFoundException) {
                val message = "Failed to launch address intent: ${e.message}"
                viewModel.viewModelScope.launch {
                    viewModel.logError(message)
                }
                errorState.value = true
            }
        }
    }
}
