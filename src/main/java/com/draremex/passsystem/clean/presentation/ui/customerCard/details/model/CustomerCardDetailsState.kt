/*
 * Represents customer card details as loading, failed with an exception, or loaded with grouped
 * detail items.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

sealed class CustomerCardDetailsState {
    /**
     * A single object, since loading carries no data.
     */
    object Loading : CustomerCardDetailsState()
    data class Error(val exception: Exception) : CustomerCardDetailsState()
    data class Success(
        val data: List<DetailItemGroup>
    ) : CustomerCardDetailsState()
}
