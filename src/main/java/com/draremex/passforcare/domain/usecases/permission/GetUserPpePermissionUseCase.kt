/*
 * Fetches the employee's PPE stock permission from the permissions repository; any exception is
 * logged under this class's tag and turned into null.
 */
package com.draremex.passforcare.domain.usecases.permission

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository

class GetUserPpePermissionUseCase(
    private val permissionRepository: PermissionsRepository,
    private val logger: LoggerRepository
) {
    suspend fun get(): Permission? {
        return try {
            permissionRepository.getEmployeePpeStock()
        } catch (exception: Exception) {
            logger.logException(
                tag = "GetUserPpePermissionUseCase",
                exception = exception
            )
            // A null result makes CanSeePpeStockPermissionUseCase deny the user view.
            null
        }
    }
}
