/*
 * Answers whether the scanner's camera permission has been granted. The permission list holds only
 * the camera, so hasAllPermissions and hasPermission give the same answer, true only when
 * ContextCompat reports the permission as granted.
 */
package com.draremex.qr_scan_legacy.barcodeScanner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object BarcodePermissionHelper {

    fun getPermissions(context: Context): List<String> = listOf(Manifest.permission.CAMERA)

    fun hasAllPermissions(context: Context): Boolean = getPermissions(context).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
