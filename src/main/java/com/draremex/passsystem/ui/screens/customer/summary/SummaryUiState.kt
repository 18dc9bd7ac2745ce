/*
 * Defines the states the summary screen's flow can hold: loading, an error with an untyped
 * failure, or success.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import com.draremex.passforcare.domain.usecases.customer.CustomerBidState

sealed interface SummaryUiState {
    data object Loading: SummaryUiState

    data class Error(
        val failure: Any
    ): SummaryUiState

    /**
     * Entries can be null, as with the empty-summary slot.
     */
    data class Success(
        val data: ArrayList<SummarySection?>,
        val isManager: Boolean
    ): SummaryUiState
}
