/*
 * Requests runtime permissions through one PermissionManager fragment added under a fixed tag, and
 * routes each Tagged result to the callback stored for its request code. request finds or adds the
 * fragment, stores the callback, then calls requestPermissionsFor, which either answers at once or
 * asks the system.
 */
package com.garsaza.dsl

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garsaza.common.BasePermissionManager
import app.kinds.Tagged

class PermissionManager : BasePermissionManager() {
    val callbacks = mutableMapOf<Int, (Tagged) -> Unit>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks.clear()
    }

    override fun deliverResult(result: Tagged) {
        // Each callback fires at most once. It is removed after use, so a repeat result for the
        // same code finds none.
        callbacks[result.code]?.invoke(result)
        callbacks.remove(result.code)
    }

    override fun onDestroy() {
        super.onDestroy()
        callbacks.clear()
    }

    companion object {
        private const val TAG = "PermissionManager"

        fun requestPermissionsFor(manager: PermissionManager,
                                  requestCode: Int,
                                  vararg permissions: String) {
            // A code marked by the rationale branch below makes the next call for it request all
            // the given permissions directly, skipping the checks, and clears the mark.
            val requestPendingRationale = manager.pendingRequests[requestCode] != null
            if (requestPendingRationale) {
                manager.requestPermissions(permissions, requestCode)
                manager.pendingRequests.remove(requestCode)
            } else {
                val permissionToRequest = permissions.filter {
                    ContextCompat.checkSelfPermission(manager.requireActivity(), it) != PackageManager.PERMISSION_GRANTED
                }.toTypedArray()
                when {
                    // Example: when both permissions are already granted, the array is empty and
                    // Pending is delivered at once with no system dialog.
                    permissionToRequest.isEmpty() ->
                        manager.deliverResult(Tagged.Pending(requestCode))
                    permissionToRequest.any {
                        manager.shouldShowRequestPermissionRationale(it)
                    } -> {
                        // Done is delivered instead of a dialog, and the mark sends the next call
                        // with this code straight to the system.
                        manager.pendingRequests[requestCode] = true
                        manager.deliverResult(Tagged.Done(requestCode))
                    }
                    else -> manager.requestPermissions(permissionToRequest, requestCode)
                }
            }
        }

        fun request(activityOrFragment: AppCompatActivity,
                    requestCode: Int,
                    callback: (Tagged) -> Unit,
                    vararg permissions: String) {
            val fragmentManager = activityOrFragment.supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                (fragmentManager.findFragmentByTag(TAG) as PermissionManager).let {
                    it.callbacks[requestCode] = callback
                    requestPermissionsFor(it, requestCode, *permissions)
                }
            } else {
                val permissionManager = PermissionManager()
                // commitNow adds the fragment synchronously, so requireActivity and
                // requestPermissions work in the call that follows.
                fragmentManager
                    .beginTransaction()
                    .add(permissionManager, TAG)
                    .commitNow()

                permissionManager.callbacks[requestCode] = callback
                requestPermissionsFor(permissionManager, requestCode, *permissions)
            }
        }
    }
}
