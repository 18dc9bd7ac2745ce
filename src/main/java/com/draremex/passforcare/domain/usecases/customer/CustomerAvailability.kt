/*
 * Models a customer availability check whose only case, NotAvailable, carries a problem message.
 */
package com.draremex.passforcare.domain.usecases.customer

sealed interface CustomerAvailability {
    data class NotAvailable(val problem: String) : CustomerAvailability
}
