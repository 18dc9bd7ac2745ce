package com.draremex.passforcare.domain.usecases.customer

/** Which customers the customer list shows, by their tags. */
enum class CustomerFilter {
    DNACPR,
    DOLS,
    ALLERFIES,
    ALL
}
