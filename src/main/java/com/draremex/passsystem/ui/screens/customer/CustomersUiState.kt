package com.draremex.passsystem.ui.screens.customer

sealed class CustomersUiState {
    data object LoadingState : CustomersUiState() {
        override fun toString(): String = "Loading"
    }

    /**
     * Items are untyped, so consumers must check each element's type before using it.
     */
    class LoadedState(val items: ArrayList<Any>) : CustomersUiState()

    class IdleState protected constructor() : CustomersUiState()
}
