/*
 * Marks each permission type in the given list as requested through the repository and reports
 * completion or the first exception as a Result.
 */
package com.draremex.passsystem.shared.auth

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.AndroidPermissionsRepositoryInterface
import com.draremex.passsystem.shared.modules.permissions.PermissionType

class SetAndroidPermissionRequestUseCase(
    private val androidPermissionsRepository: AndroidPermissionsRepositoryInterface
)
        : UseCase<Unit, List<PermissionType>>() {
    override suspend fun run(params: List<PermissionType>): Result<Unit, Exception> {
        return try {
            // Flags are set in list order. If one call throws, the loop stops, later types are not
            // flagged, and the exception becomes a Failure. An empty list succeeds with no
            // repository call.
            params.forEach { permissionType ->
                androidPermissionsRepository.setPermissionRequestedFlag(permissionType)
            }
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex)
        }
    }

}
