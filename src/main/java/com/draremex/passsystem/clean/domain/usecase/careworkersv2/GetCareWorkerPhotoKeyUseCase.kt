/*
 * Looks up the photo key for a care worker identified by a bid string and wraps it in a Result.
 * run delegates to getCareWorkerPhotoKey, which uses the signed-in user's local record when the
 * bid is theirs and otherwise asks the care-worker repository.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import arrow.core.Either

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCareWorkerPhotoKeyUseCase(
    private val localCareWorkerRepository: CareworkerRepository,
    private val logger: Logger,
    private val localUserRepository: LocalUserRepositoryInterface
) : UseCase<String, String>() {

    override suspend fun run(params: String): Result<String, Exception> {
        return try {
            val photoKey = getCareWorkerPhotoKey(params)
                ?: return Result.Failure(NullPointerException("photoKey"))
            Result.Success(photoKey)
        } catch (ex: Exception) {
            logger.e(this::class.java, ex)
            Result.Failure(ex)
        }
    }

    internal suspend fun getCareWorkerPhotoKey(
        careWorkerBid: String
    ): String? {
        // Checking the local user's bid first means the current user's own key never comes from
        // the care-worker repository.
        if (localUserRepository.getUserBid() == careWorkerBid) {
            return localUserRepository.getUserPhotoKey()
        }

        // A Left is dropped as null, so run reports any repository error as that same
        // NullPointerException failure.
        return when (val result = localCareWorkerRepository.getCareworkerPhotoKey(careWorkerBid)) {
            is Either.Left -> null
            is Either.Right -> result.value
        }
    }
}
