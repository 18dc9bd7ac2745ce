/*
 * Wraps the repository's GP Connect permission in a Result, turning any exception into a logged
 * Failure so that it does not propagate.
 */
package com.draremex.passsystem.clean.domain.usecase.settings

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.shared.application.Logger

/**
 * Get GP Connect Permission UseCase
 *
 * Gets the stored GP Connect permission
 */
class GetGPConnectPermissionUseCase(
    private val localPermissionRepository: PermissionsRepository,
    private val logger: Logger
) : EmptyParamUseCase<Permission>() {
    override suspend fun run(): Result<Permission, Exception> {
        return try {
            // CanReadGPConnectUseCase checks the value it gets from this use case against READ.
            Result.Success(localPermissionRepository.getGPConnectEnabled())
        } catch (e: Exception) {
            logger.d(
                GetGPConnectPermissionUseCase::class.java,
                e
            )
            // Callers get the original exception back after it has been logged.
            Result.Failure(e)
        }
    }
}
