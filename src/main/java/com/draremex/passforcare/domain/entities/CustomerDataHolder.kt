/*
 * Pairs customer data with a load flag, which separates data not yet loaded from data loaded as
 * null.
 */
package com.draremex.passforcare.domain.entities

data class CustomerDataHolder<T: CustomerData>(
    val hasItLoaded: Boolean = false,
    val info: T?
)
