package com.draremex.passsystem.ui.screens.customer

sealed class CustomersUiState {
    data object Loading : CustomersUiState() {
        override fun toString(): String = "Loading"
    }

    /**
     * Items are untyped, so consumers must check each element's type before using it.
     */
    class Loaded(val items: ArrayList<Any>) : CustomersUiState()

    class Idle protected constructor() : CustomersUiState()
}
