/*
 * Records a view-summary event through the logger's error level, with an empty id when the bid is
 * null.
 */
package com.draremex.passsystem.ui.screens.customer.summary

suspend fun logViewSummaryEvent(
    viewModel: CustomerSummaryViewModel
) {
    viewModel.logger.logError(
        tag = "CustomerSummaryViewModel",
        message = "EVENT: View resident (${viewModel.customerBid ?: ""}) summary."
    )
}
