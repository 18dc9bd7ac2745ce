/*
 * Fetches the current user from the store. A NotLoggedInException is logged at info level, tagged
 * with this class's name, and becomes a null result, while any other exception propagates.
 */
package com.draremex.passforcare.domain.usecases

import com.draremex.passforcare.data.exceptions.NotLoggedInException
import com.draremex.passforcare.domain.repositories.LoggerRepository
import app.domain.mfa.CurrentUserStore

class GetCurrentUserUseCase(private val datasourceCurrentUser: CurrentUserStore, private val logger: LoggerRepository) {
    suspend fun get(): Any? {
        try {
            return datasourceCurrentUser.getCurrentUser()
        } catch (ex: NotLoggedInException) {
            logger.logInfo(GetCurrentUserUseCase::class.java.name, "User is not logged in")
            return null
        }
    }
}
