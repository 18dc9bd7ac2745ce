package com.draremex.passsystem.ui.screens

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.ShowTextDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale

data class PermissionDialogTexts(
    val topTitle: String,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val clickSource: String,
)

/**
 * A granted permission goes straight to onPermissionGranted. Otherwise the dialog explains why the
 * permission is needed: its positive button asks for it, or, once the system no longer asks after
 * a denial, opens the app's settings page; its negative button calls onDismiss.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionDialog(
    permissionState: PermissionState,
    permissionDenied: Boolean,
    texts: PermissionDialogTexts,
    onPermissionGranted: () -> Unit,
    onDismiss: () -> Unit,
) {
    if (permissionState.status.isGranted) {
        LaunchedEffect(permissionState) { onPermissionGranted() }
        return
    }
    val context = LocalContext.current
    ShowTextDialog(
        title = texts.topTitle,
        message = texts.message,
        confirmLabel = texts.positiveButtonText,
        dismissLabel = texts.negativeButtonText,
        logTag = texts.clickSource,
        onConfirm = {
            if (permissionDenied && !permissionState.status.shouldShowRationale) {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            } else {
                permissionState.launchPermissionRequest()
            }
        },
        onDismiss = onDismiss,
    )
}

/**
 * Asks for the permission once; a granted permission goes to onPermissionsGranted, and a refused
 * one shows the camera permission dialog, whose cancel calls onDismiss.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HandlePermissionRequest(
    permissionState: PermissionState,
    permissionRequested: Boolean,
    onPermissionsGranted: () -> Unit,
    onDismiss: () -> Unit,
) {
    when {
        permissionState.status.isGranted -> LaunchedEffect(permissionState) { onPermissionsGranted() }
        !permissionRequested -> LaunchedEffect(permissionState) { permissionState.launchPermissionRequest() }
        else -> PermissionDialog(
            permissionState = permissionState,
            permissionDenied = true,
            texts = PermissionDialogTexts(
                topTitle = stringResource(R.string.permissions_camera_title),
                message = stringResource(R.string.permission_denied_dialog_message_camera),
                positiveButtonText = stringResource(android.R.string.ok).uppercase(),
                negativeButtonText = stringResource(android.R.string.cancel).uppercase(),
                clickSource = "permissionRequest"
            ),
            onPermissionGranted = onPermissionsGranted,
            onDismiss = onDismiss
        )
    }
}
