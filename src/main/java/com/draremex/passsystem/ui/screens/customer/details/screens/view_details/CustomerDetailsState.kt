/*
 * Lists the states of the customer details screen, from loading through the two failure cases to
 * the grouped rows shown on success.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details


sealed interface CustomerDetailsState {
    data object Loading : CustomerDetailsState
    data object CustomerNotFullySynced : CustomerDetailsState
    data object CustomerNotFound : CustomerDetailsState
    data class Success(
        val data: ArrayList<CustomerDetailGroup>
    ) : CustomerDetailsState

}
