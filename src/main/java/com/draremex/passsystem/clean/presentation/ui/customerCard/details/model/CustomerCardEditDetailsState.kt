/*
 * Models the edit-details screen states: loading, loaded or invalid form items, a save outcome
 * with an optional pending flag, and a failure carrying its exception.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model



sealed class CustomerCardEditDetailsState {
    object Loading : CustomerCardEditDetailsState()
    data class Success(val data: List<CustomerFormItem>) : CustomerCardEditDetailsState()
    data class ValidationError(val data: List<CustomerFormItem>) : CustomerCardEditDetailsState()
    data class SaveState(
        val dataSaved: Boolean,
        val isPending: Boolean = false
    ) : CustomerCardEditDetailsState()

    data class Error(val exception: Exception) : CustomerCardEditDetailsState()
}
