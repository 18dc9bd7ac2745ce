/*
 * Opens the help center through the Intercom repository, logs a success or failure event to the
 * analytics repository, and on success marks Intercom as already used. run delegates to execute,
 * which calls setIntercomAlreadyUsed only when openHelpCenter returned Right. A Left from opening
 * is passed through unchanged, so the used flag stays unset on failure.
 */
package com.draremex.passforcare.domain.usecases.intercom

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingleton
import com.draremex.passforcare.domain.usecases.UseCaseSingle

class IntercomOpenHelpCenterUseCase(
    repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    private val repositoryIntercom: IntercomRepository
) : UseCaseSingle<UseCaseSingleton, Unit, IntercomFailure>(repositoryLogger, repositoryAnalytics) {

    override suspend fun run(params: UseCaseSingleton): Either<IntercomFailure, Unit> {
        return execute()
    }

    private suspend fun execute(): Either<IntercomFailure, Unit> {
        return openHelpCenter().fold({
            it.left()
        }, {
            // This call's Either becomes the use case's result, so a failure here is returned even
            // though the help center opened.
            repositoryIntercom.setIntercomAlreadyUsed()
        })
    }

    private suspend fun openHelpCenter(): Either<IntercomFailure, Unit> {
        return repositoryIntercom.openHelpCenter().fold({
            repositoryAnalytics.logEvent("intercom_open_failure: ${it}", emptyList())
            Either.Left(it)
        }, {
            repositoryAnalytics.logEvent("intercom_open_success", emptyList())
            it.right()
        })
    }

    companion object
}
