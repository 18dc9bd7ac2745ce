/*
 * Contract for the permission service. Extending DefaultLifecycleObserver lets an implementation
 * be added to a lifecycle so it receives onCreate. Each request method takes the activity and a
 * callback that receives a list of PermissionType.
 */
package com.draremex.passsystem.shared.permissionService

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import app.kinds.Tagged
import com.draremex.passsystem.shared.modules.permissions.PermissionType

interface PermissionServiceInterface : DefaultLifecycleObserver {
      fun requestCameraPermission(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit,
    )

    fun requestCallPermission(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit,
    )

    fun requestLocationPermission(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit,
    )

    /**
     * Public here, unlike the call and location handlers, so callers can feed a Tagged result in
     * directly.
     */
    fun handleCameraPermission(
        context: FragmentActivity,
        result: Tagged,
        openCamera: () -> Unit,
        handlePermissionsForPhoto: () -> Unit)

}
