/*
 * Opens the Intercom Help Center through IntercomRepository and records the outcome as an
 * analytics event on ProcessRepository. openHelpCenter returns the repository's result unchanged
 * after logging. run, the UseCaseSingle entry point, calls setIntercomAlreadyUsed only when that
 * open succeeded, and never reads its input.
 */
package com.draremex.passforcare.domain.usecases.intercom

import arrow.core.Either
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.UseCaseInput
import com.draremex.passforcare.domain.usecases.UseCaseSingle

/**
 * Open Intercom Help Center
 */
class UseCaseIntercomOpenHelpCenter(
    repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    private val repositoryIntercom: IntercomRepository
) : UseCaseSingle<
        UseCaseInput,
        Unit,
        IntercomFailure
        >(
    repositoryLogger,
    repositoryAnalytics,
) {
    companion object {}

    suspend fun openHelpCenter(): Either<IntercomFailure, Unit> {
        return when (val result = repositoryIntercom.openHelpCenter()) {
            is Either.Right -> {
                repositoryAnalytics.logEvent("intercom_open_success", emptyList())
                Either.Right(Unit)
            }

            is Either.Left -> {
                val failure = result.value
                // The failure's string form is part of the event name itself, so each distinct
                // failure value produces a different event name.
                repositoryAnalytics.logEvent("intercom_open_failure: $failure", emptyList())
                Either.Left(failure)
            }
        }
    }

    // After a successful open, run returns whatever setIntercomAlreadyUsed returns, so a failure
    // there still comes back as Left even though the Help Center opened.
    override suspend fun run(input: UseCaseInput): Either<IntercomFailure, Unit> {
        // Show messages only once the Help Center opened successfully
        return when (val result = openHelpCenter()) {
            is Either.Right -> repositoryIntercom.setIntercomAlreadyUsed()
            is Either.Left -> result
        }
    }
}
