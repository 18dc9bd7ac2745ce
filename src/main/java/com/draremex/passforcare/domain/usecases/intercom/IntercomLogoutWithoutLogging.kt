/*
 * Wraps the Intercom repository's already-used check as a single-result use case whose Either,
 * with a Boolean on success, comes straight from that check.
 */
package com.draremex.passforcare.domain.usecases.intercom

import arrow.core.Either
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle
import com.draremex.passforcare.domain.usecases.UseCaseSingleton

class IntercomLogoutWithoutLogging(
    repositoryLogger: LoggerRepository,
    repositoryAnalytics: ProcessRepository,
    private val repositoryIntercom: IntercomRepository,
) : UseCaseSingle<UseCaseSingleton, Boolean, IntercomFailure>(repositoryLogger, repositoryAnalytics) {

    /**
     * The params object carries nothing, and the result is not logged here; the logger and
     * analytics repositories are only handed to the base class.
     */
    override suspend fun run(params: UseCaseSingleton): Either<IntercomFailure, Boolean> = repositoryIntercom.isIntercomAlreadyUsed()
}
