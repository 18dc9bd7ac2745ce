package com.draremex.passforcare.domain.usecases.customer

/** Which customers the customer list shows, by their status. */
enum class CustomerStatus {
    ACTIVE,
    INACTIVE,
    ASSESSMENT,
    ALL
}
