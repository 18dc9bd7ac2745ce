/*
 * Declares a suspending contract that remembers, for each PermissionType, whether a permission
 * request has already been made.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.shared.modules.permissions.PermissionType

interface AndroidPermissionsRepositoryInterface {
    suspend fun hasPermissionBeenRequested(permission: PermissionType): Boolean
    suspend fun setPermissionRequestedFlag(permission: PermissionType)
}
