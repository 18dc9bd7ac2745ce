/*
 * Suspend API for storing and reading the user's Permissions and individual Permission entries.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions

interface PermissionsRepository {
    suspend fun migrate(): Boolean
    suspend fun setPermissions(permissions: Permissions)
    suspend fun getPermissions(): Permissions?
    suspend fun getGPConnectEnabled(): Permission
    suspend fun getEmployeeList(): Permission?
    suspend fun getOfficePpeStock(): Permission?
    suspend fun getEmployeePpeStock(): Permission?
    suspend fun getCareplan(): Permission?
}
