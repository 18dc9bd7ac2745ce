/*
 * Two-state outcome, Success or Failure, that carries no data.
 */
package com.draremex.passforcare.domain.usecases.visit

sealed class OperationResult {
    data object Success : OperationResult()
    data object Failure : OperationResult()
}
