package com.draremex.passsystem.ui.screens.customer.summary

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.initViewModel1(
    viewModel: CustomerSummaryViewModel
) {
    viewModel.logger.logWarning(
        origin = javaClass.name,
        message = "getting about me for ${viewModel.customerBid} in customer summary"
    )

    // Read once before collecting, so later emissions keep this value.
    val isManager = viewModel.isManagerUseCase()

    // On failure the state becomes Error and nothing is collected. Otherwise collect suspends
    // until the flow ends.
    viewModel.customerAboutMeUseCase.getAboutMe(viewModel.customerBid).fold({ failure ->

        viewModel.stateFlow.value = SummaryUiState.Error(failure)

    },{ flow ->

        flow.collect(InitViewModel1A(
            viewModel = viewModel,
            isManager = isManager
        ))
    })
}
