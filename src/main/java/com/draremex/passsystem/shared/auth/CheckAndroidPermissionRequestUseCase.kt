/*
 * Asks the repository whether a permission type has already been requested and wraps the answer in
 * a Result, so callers never see a thrown exception.
 */
package com.draremex.passsystem.shared.auth

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.AndroidPermissionsRepositoryInterface
import com.draremex.passsystem.shared.modules.permissions.PermissionType

class CheckAndroidPermissionRequestUseCase(
    private val androidPermissionsRepository: AndroidPermissionsRepositoryInterface
)
        : UseCase<Boolean, PermissionType>() {
    override suspend fun run(params: PermissionType): Result<Boolean, Exception> {
        return try {
            // The Boolean is passed through unchanged, and any Exception from the lookup becomes a
            // Failure.
            Result.Success(androidPermissionsRepository.hasPermissionBeenRequested(params))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
