/*
 * Holds the customer summary screen's state as a StateFlow that starts at Loading and is changed
 * by package-level helpers, which receive this view model and reach its internal fields. On
 * creation it starts one coroutine, chosen by whether customerBid is null. Later, refresh and
 * updateField start further coroutines on viewModelScope, so that work outlives the calling
 * composable but ends when the view model is cleared.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerAboutMeUseCase
import com.draremex.passforcare.domain.usecases.customer.PostSummaryUseCase
import com.draremex.passsystem.ui.utils.DateFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class CustomerSummaryViewModel(
    internal val customerBid: String?,
    internal val getCustomerAboutMeUseCase: GetCustomerAboutMeUseCase,
    internal val getIsManagerUseCase: GetIsManagerUseCase,
    internal val friendlyDateTime: DateFormatter,
    internal val logger: LoggerRepository,
    internal val postSummaryUseCase: PostSummaryUseCase
) : ViewModel() {

    /**
     * Internal and mutable so that helpers outside the class can publish new states, while screens
     * read only uiState.
     */
    internal val stateFlow = MutableStateFlow<SummaryUiState>(
        SummaryUiState.Loading
    )
    val uiState: StateFlow<SummaryUiState> = stateFlow.asStateFlow()

    init {
        if (customerBid == null) viewModelScope.launch {
            onCustomerBidNull(this@CustomerSummaryViewModel)
        }
        else viewModelScope.launch {
            loadAboutMe(this@CustomerSummaryViewModel)
        }
    }

    fun refresh() {
        if (customerBid != null) viewModelScope.launch {
            loadAboutMe(this@CustomerSummaryViewModel)
        }
    }

    fun updateField(date: DateTime) {
        viewModelScope.launch {
            postSummaryDate(this@CustomerSummaryViewModel, date)
        }
    }

    companion object
}
