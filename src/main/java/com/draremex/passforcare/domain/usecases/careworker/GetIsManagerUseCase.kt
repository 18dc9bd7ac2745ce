/*
 * Reports whether the local user is a manager. Any exception is logged as a warning and gives
 * false.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetIsManagerUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
) {
    suspend operator fun invoke(): Boolean {
        return try {
            // Comparing with true turns a null result into false.
            localUserRepository.getIsUserManager() == true
        } catch (e: Exception) {
            logger.logWarning(this::class.java.name, "Failed to get is manager $e")
            false
        }
    }
}
