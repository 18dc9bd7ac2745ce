/*
 * Outcome of a communication action: success, or failure carrying its exception.
 */
package com.draremex.passforcare.domain.usecases.communication

sealed class CommunicationResult {
    data object Success: CommunicationResult()
    class Failure(val ex: Exception): CommunicationResult()
}
