/*
 * Builds the user's full name in three steps: it reads the stored bid, fetches the careworker with
 * that bid, and joins the careworker's title, first name and surname. A missing value at any step,
 * or any thrown exception, ends as a logged Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.shared.application.Logger

class GetUserFullDisplayNameUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localCareWorkerRepository: CareworkerRepository,
    private val logger: Logger): EmptyParamUseCase<String>() {

    override suspend fun run(): Result<String, Exception> {
        return try {
            // Holds the value from getUserBid, which is then the key for the careworker lookup.
            val displayName = localUserRepository.getUserBid()
                ?: throw NullPointerException("displayName")

            val cw = localCareWorkerRepository.getCareworkerByBid(displayName) ?: throw NullPointerException("cw not found")

            // Fields are passed in title, first name, surname order, with a single space as the
            // separator.
            val fullName = listOf(cw.title, cw.firstName, cw.surname).joinToStringNotNull(" ")

            Result.Success(fullName)
        } catch (e: Exception) {

            // Both null cases and repository errors land here and are logged at debug level.
            logger.d(GetUserFullDisplayNameUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
