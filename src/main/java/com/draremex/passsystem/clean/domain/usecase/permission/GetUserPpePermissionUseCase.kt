/*
 * Reads the employee's PPE-stock permission from the local repository, so a successful result
 * never holds null. Exceptions are logged at debug level and returned as Failure, which the
 * combined PPE check then treats as no permission.
 */
package com.draremex.passsystem.clean.domain.usecase.permission

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.repository.LocalPermissionRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetUserPpePermissionUseCase(
    private val permissionRepository: LocalPermissionRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<Permission>() {

    override suspend fun run(): Result<Permission, Exception> {
        return try {
            // A missing stored value is mapped to NONE, which counts as "no access" downstream.
            val result = permissionRepository.getEmployeePpeStock() ?: Permission.NONE
            Result.Success(result)
        } catch (e: Exception) {
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }

}
