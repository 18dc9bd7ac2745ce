/*
 * Failure outcomes for customer use cases; GetCustomerAboutMeUseCase returns them on the
 * Either.Left side.
 */
package com.draremex.passforcare.domain.usecases.customer

sealed interface CustomerResult {
    data class Failure(val exception: Exception) : CustomerResult

    /**
     * Keeps isManager even on failure, so the flag is still available when no history exists.
     */
    data class NoMedHistoryAvailableFailure(
        val problem: String,
        val isManager: Boolean,
    ) : CustomerResult

    data class NoAboutMeAvailableFailure(val problem: String) : CustomerResult
}
