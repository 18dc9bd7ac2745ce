/*
 * Wraps any Throwable as a BaseFailure, keeping the original exception in e.
 */
package com.draremex.passforcare.domain.entities

data class UnexpectedError(val e: Throwable) : BaseFailure()
