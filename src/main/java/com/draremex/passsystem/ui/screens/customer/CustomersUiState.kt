/*
 * Models the customer screen as loading, loaded with a list of items, or idle.
 */
package com.draremex.passsystem.ui.screens.customer

sealed class CustomersUiState {
    data object LoadingState : CustomersUiState() {
        override fun toString(): String = "Loading"
    }

    class LoadedState(val items: List<CustomerListItem>) : CustomersUiState()

    class IdleState protected constructor() : CustomersUiState()
}
