/*
 * Fetches the office bid from the local user repository as a Result, so callers get a Failure
 * instead of an exception.
 */
package com.draremex.passsystem.clean.domain.usecase.office

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetOfficeBidUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<String>() {
    public override suspend fun run(): Result<String, Exception> {
        return try {
            // A null bid is thrown here so that the catch below turns it into a Failure, which
            // means a Success never carries null.
            Result.Success(localUserRepository.getOfficeBid() ?: throw NullPointerException("officeBid"))
        } catch (e: Exception) {
            logger.d(GetOfficeBidUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
