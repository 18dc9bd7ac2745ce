/*
 * Looks up the employee-list permission from the permissions repository and returns it as a
 * Result, defaulting to Permission.NONE when the repository returns null.
 */
package com.draremex.passsystem.clean.domain.usecase.permission

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.shared.application.Logger

class GetEmployeeListPermissionUseCase(
    private val permissionRepository: PermissionsRepository,
    private val logger: Logger
) : EmptyParamUseCase<Permission>() {

    override suspend fun run(): Result<Permission, Exception> = try {
        // Because of the NONE fallback, the Success value is never null, and only an exception
        // thrown by the repository is logged and returned as a Failure.
        Result.Success(permissionRepository.getEmployeeList() ?: Permission.NONE)
    } catch (e: Exception) {
        logger.d(GetEmployeeListPermissionUseCase::class.java, e)
        Result.Failure(e)
    }
}
