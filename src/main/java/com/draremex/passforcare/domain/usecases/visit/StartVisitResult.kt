/*
 * The outcome of starting a visit; a failure carries no details.
 */
package com.draremex.passforcare.domain.usecases.visit

sealed class StartVisitResult {
    data object Success : StartVisitResult()
    data object Failure : StartVisitResult()
}
