/*
 * A retained headless fragment that turns permission results into Tagged values for subclasses
 * through deliverResult, each carrying the request code. All granted gives Pending, any permission
 * that still needs a rationale gives Active, and anything else gives Failed. pendingRequests is
 * left for the requesting side to mark codes in.
 */
package com.garsaza.common

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.kinds.Tagged

abstract class BasePermissionManager : Fragment() {
    val pendingRequests = mutableMapOf<Int, Boolean>()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this instance, with pendingRequests, across activity re-creation.
        retainInstance = true
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A cancelled request arrives with empty arrays, so it falls through to Failed.
        when {
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } ->
                deliverResult(Tagged.Pending(requestCode))
            permissions.any { shouldShowRequestPermissionRationale(it) } -> {
                val deniedPermissions = permissions.filterIndexed { index, _ ->
                    grantResults[index] == PackageManager.PERMISSION_DENIED
                }
                deliverResult(Tagged.Active(requestCode))
            }
            else -> {
                val deniedPermissions = permissions.filterIndexed { index, _ ->
                    grantResults[index] == PackageManager.PERMISSION_DENIED
                }
                deliverResult(Tagged.Failed(requestCode))
            }
        }
    }

    abstract fun deliverResult(result: Tagged)
}
