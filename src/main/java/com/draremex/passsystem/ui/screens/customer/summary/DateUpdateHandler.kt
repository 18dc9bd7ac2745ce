/*
 * Wraps the posting of a summary date as a plain function value, launched on the view model's
 * scope so it outlives the caller.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

internal class DateUpdateHandler(
    private val viewModel: CustomerSummaryViewModel
) : (DateTime) -> Unit {
    override fun invoke(dateTime: DateTime) {
        viewModel.viewModelScope.launch {
            postSummaryDate(viewModel, dateTime)
        }
    }
}
