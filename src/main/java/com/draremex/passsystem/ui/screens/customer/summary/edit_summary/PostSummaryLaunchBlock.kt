/*
 * Collects the view model's post-summary event flow with a PostSummaryCollector, which turns each
 * event into a callback or a toast.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary

import android.content.Context
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel

class PostSummaryLaunchBlock(
    private val viewModel: CustomerSummaryEditViewModel,
    private val onPostSummarySuccess: () -> Unit,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        viewModel.postSummaryEvents.collect(
            PostSummaryCollector(
                context,
                onPostSummarySuccess
            )
        )
    }
}
