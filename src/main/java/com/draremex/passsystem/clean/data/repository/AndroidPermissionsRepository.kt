/*
 * Records whether each permission has already been requested, as a boolean in
 * AndroidPermissionsPreferences keyed by the PermissionType name.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.AndroidPermissionsPreferences
import com.draremex.passsystem.clean.domain.repository.AndroidPermissionsRepositoryInterface
import com.draremex.passsystem.shared.modules.permissions.PermissionType
import com.google.gson.Gson

class AndroidPermissionsRepository(val prefs: AndroidPermissionsPreferences, val gson: Gson) :
    AndroidPermissionsRepositoryInterface {

    override suspend fun hasPermissionBeenRequested(permission: PermissionType): Boolean {
        // The false default makes a permission that was never flagged read as not requested.
        return prefs.getBoolean(permission.name, false)
    }

    override suspend fun setPermissionRequestedFlag(permission: PermissionType) {
        prefs.insert(permission.name, true)
    }
}
