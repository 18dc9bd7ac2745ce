/*
 * A two-state outcome of a visit operation, success or failure, with no payload.
 */
package com.draremex.passforcare.domain.usecases.visit

sealed class VisitResult {
    data object Success: VisitResult()
    data object Failure: VisitResult()
}
