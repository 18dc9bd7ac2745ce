/*
 * Runs the user repository's migration and then the permission repository's migration inside one
 * try block. A migrate call that returns true is logged through logError. Any Exception is logged
 * and swallowed, so the use case completes without error either way.
 */
package com.draremex.passsystem.clean.domain.usecase.settings

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

class MigratePreferencesDbUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localPermissionRepository: PermissionsRepository,
    private val repositoryLogger: LoggerRepository
) : EmptyParamsUseCase<Unit>() {

    override suspend fun run() {
        try {
            // If this throws, control jumps to the catch and the permission migration below is
            // skipped for this run.
            if (localUserRepository.migrate()) {
                repositoryLogger.logError("MigratePreferencesDbUseCase", "User data migrated")
            }
            // Runs whether the user migration returned true or false; only an exception above
            // prevents it.
            if (localPermissionRepository.migrate()) {
                repositoryLogger.logError("MigratePreferencesDbUseCase", "Permission data migrated")
            }
        } catch (e: Exception) {
            repositoryLogger.logException("MigratePreferencesDbUseCase", e)
        }
    }
}
