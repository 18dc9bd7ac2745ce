/*
 * Sealed set of customer loading outcomes, so a when over it can be exhaustive.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity

sealed class CustomerState {
    object LoadingEnabled : CustomerState()
    /**
     * This is a plain class, so two Success values compare by identity, unlike Error.
     */
    class Success(val data: CustomerEntity) : CustomerState()
    data class Error(val ex: Exception) : CustomerState()
    object CustomerRemovedError : CustomerState()
    object LoadingDisabled : CustomerState()
}
