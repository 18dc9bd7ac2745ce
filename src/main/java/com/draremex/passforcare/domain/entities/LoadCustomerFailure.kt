/*
 * Failure for loading a customer that wraps an unhandled throwable, which may be null.
 */
package com.draremex.passforcare.domain.entities

sealed interface LoadCustomerFailure {
    data class UnhandledException(val throwable: Throwable?) : LoadCustomerFailure
}
