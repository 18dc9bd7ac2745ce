/*
 * Declares suspending local storage for permissions: setPermissions saves a whole Permissions set,
 * and each getter returns one named Permission, or null when it is absent. migrate reports its
 * outcome as a Boolean.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions

/***
 * interface that represents the centralized contract for Local Permission calls
 */
interface LocalPermissionRepositoryInterface {
    suspend fun setPermissions(permissions: Permissions)
    suspend fun getEmployeeDetails(): Permission?
    suspend fun getPermissions(): Permissions?
    suspend fun getEmployeeList(): Permission?
    suspend fun getCareplan(): Permission?
    suspend fun getTemplatesList(): Permission?
    suspend fun getEmployeePpeStock(): Permission?
    suspend fun getOfficePpeStock(): Permission?
    suspend fun getEmployeeFiles(): Permission?
    suspend fun getGPConnectEnabled(): Permission?
    suspend fun migrate(): Boolean

}
