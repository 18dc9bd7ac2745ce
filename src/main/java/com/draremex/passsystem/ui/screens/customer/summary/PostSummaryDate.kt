/*
 * Sends a new summary date for the view model's customer through the post-summary use case. The
 * date is wrapped in a SummaryModel and then converted to AboutMe. A null bid or a failed post is
 * only logged, and the state flow is left untouched.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import com.draremex.passforcare.domain.entities.SummaryModel
import kotlinx.coroutines.CoroutineScope
import app.util2.AppHelpers.toAboutMe
import org.joda.time.DateTime

suspend fun CoroutineScope.postSummaryDate(
    viewModel: CustomerSummaryViewModel,
    date: DateTime
) {
    val bid = viewModel.customerBid ?: run {
        viewModel.logger.logInfo(
            tag = "CustomerSummaryViewModel",
            message = "onDateUpdated: Customer bid is null"
        )

        return
    }

    // Only the date is set on the model that gets posted.
    viewModel.postSummaryUseCase(
        aboutMe = SummaryModel(
            date = date
        ).toAboutMe(),
        customerBid = bid
    ).onFailure {
        viewModel.logger.logInfo(
            tag = "CustomerSummaryViewModel",
            message = "Failed to post date summary due to ${it.message}"
        )
    }
}
