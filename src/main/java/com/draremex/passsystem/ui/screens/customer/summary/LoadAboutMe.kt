/*
 * Fetches the about-me record for the view model's customer, then publishes an Error state on
 * failure or hands the record to AboutMeStateCollector to build the Success state.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadAboutMe(
    viewModel: CustomerSummaryViewModel
) {
    viewModel.logger.logWarning(
        tag = javaClass.name,
        message = "getting about me for ${viewModel.customerBid} in customer summary"
    )

    // This is awaited before the bid is checked, so it runs even when the bid is null.
    val isManager = viewModel.getIsManagerUseCase()

    // A null bid returns here and leaves the state unchanged.
    viewModel.getCustomerAboutMeUseCase(viewModel.customerBid ?: return).fold({ failure ->

        viewModel.stateFlow.value = SummaryUiState.Error(failure)

    },{ aboutMe ->

        AboutMeStateCollector(
            viewModel = viewModel,
            isManager = isManager
        ).emit(aboutMe)
    })
}
