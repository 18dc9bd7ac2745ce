/*
 * Reads the signed-in user's bid from the local user repository and returns it as a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCurrentUserBid(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger,
) : EmptyParamUseCase<String>() {
    override suspend fun run(): Result<String, Exception> {
        return try {
            // A null bid yields Failure(NullPointerException("userBid")) without logging; only
            // thrown exceptions reach the debug log.
            val userBid = localUserRepository.getUserBid()
                ?: return Result.Failure(NullPointerException("userBid"))
            Result.Success(userBid)
        } catch (ex: Exception) {
            logger.d(this::class.java, ex)
            Result.Failure(ex)
        }
    }
}
