/*
 * Stores the received careworker bid string on the shared view model.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class CurrentUserBidHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (String) -> Unit {

    override fun invoke(careworkerBid: String) {
        viewModel.careworkerBid = careworkerBid
    }

}
