/*
 * Logs at info level that no current user exists, tagged with the passed scope's class name.
 */
package com.draremex.passsystem.ui.screens.login.compose

import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.CoroutineScope

class NoCurrentUserLogger(private val logger: LoggerRepository) {
    suspend operator fun invoke(scope: CoroutineScope) {
        logger.i(scope.javaClass.name, "No current user found")
    }
}
