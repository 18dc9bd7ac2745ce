/*
 * Sealed marker type grouping customer bid states, such as CustomerBidIsNull.
 */
package com.draremex.passforcare.domain.usecases.customer

sealed interface CustomerBidState
