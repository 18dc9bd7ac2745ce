/*
 * Clears the "user" cache once, but only when upgrading from version 225 or 226 while no
 * credentials are stored. run checks both conditions through hasMigrationToApply and then calls
 * performMigration, which clears the cache and logs.
 */
package com.draremex.passsystem.shared.application.migrations

import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearCacheUseCase

class Migration226to227(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val clearCacheUseCase: ClearCacheUseCase,
    private val repositoryLogger: RepositoryLogger
) {

    suspend fun hasMigrationToApply(fromVersion: Int): Boolean {
        // Both conditions are built eagerly, so credentials are fetched even when the version does
        // not match. For example, 226 with null credentials gives true; 224 gives false.
        return listOf(
            listOf(225, 226).contains(fromVersion),
            localUserRepository.getCredentials() == null
        ).all { it }
    }

    suspend fun performMigration() {
        clearCacheUseCase.run("user")
        repositoryLogger.log("Migration", "Migration_226_227 performed")
    }

    suspend fun run(fromVersion: Int) {
        if (hasMigrationToApply(fromVersion)) {
            performMigration()
        }
    }
}
