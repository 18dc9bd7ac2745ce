/*
 * Handles a missing customer bid by logging a warning and publishing an Error state that carries
 * CustomerBidIsNull.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import com.draremex.passforcare.domain.usecases.customer.CustomerBidIsNull
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onCustomerBidNull(
    viewModel: CustomerSummaryViewModel
) {
    // The tag is the class name of the receiving CoroutineScope.
    viewModel.logger.logWarning(
        tag = javaClass.name,
        message = "customer bid is null"
    )

    viewModel.stateFlow.value = SummaryUiState.Error(CustomerBidIsNull)
}
