/*
 * Builds a Compose-remembered action for taking a camera photo, cropping it and passing the result
 * back to the caller. Two dialogs run in order. A warning dialog leads to a camera-permission
 * dialog, and granting permission launches the system camera into a file URI from
 * ImageFileProvider. The TakePicture result goes to CropLaunchHandler together with the crop
 * launcher, and the crop result goes to CropResultHandler, which receives onImageRetrieved and
 * onError. The suspend helpers at the end write camera, permission and crop events to
 * LoggerRepository, and the launch wrappers run them in a given CoroutineScope.
 */
package com.draremex.passsystem.ui.screens

import android.Manifest.permission
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import com.draremex.passforcare.data.ImageFileProvider
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerTitle
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.widgets.ShowTextDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the warning with upper-cased OK and Cancel labels, and tags its clicks as "imageLauncher"
 * for ShowTextDialog's logging.
 */
@Composable
fun CameraWarningDialog(onPositive: () -> Unit, onDismiss: () -> Unit) {
    val terms = LocalCustomisedTerms.current
    val topTitle = stringResource(R.string.capture_images_pop_up_title).uppercase()
    val dialogMessage = stringResource(R.string.xx_capture_image_pop_up_message)
    val positiveText = stringResource(android.R.string.ok).uppercase()
    val negativeText = stringResource(android.R.string.cancel, terms.visit).uppercase()
    ShowTextDialog(
        title = topTitle,
        message = dialogMessage,
        confirmLabel = positiveText,
        dismissLabel = negativeText,
        logTag = "imageLauncher",
        onConfirm = onPositive,
        onDismiss = onDismiss,
    )
}

/**
 * Passes camera-specific texts to PermissionDialog and hands the state, the denied flag and both
 * callbacks on unchanged.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CheckCameraPermission(
    permissionState: PermissionState,
    permissionDenied: Boolean, onPermissionGranted: () -> Unit, onDismiss: () -> Unit
) {

    PermissionDialog(
        permissionState = permissionState,
        permissionDenied = permissionDenied,
        texts = PermissionDialogTexts(
            topTitle = stringResource(R.string.capture_images_permission_title),
            message = stringResource(id = R.string.permission_deleted_storage_ruling_1),
            positiveButtonText = stringResource(android.R.string.ok).uppercase(),
            negativeButtonText = stringResource(android.R.string.cancel).uppercase(),
            clickSource = "imageLauncher"
        ),
        onPermissionGranted = onPermissionGranted,
        onDismiss = onDismiss
    )
}

/**
 * Returns the click action for the caller's UI, and the target file is named from folder plus the
 * current title value.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun rememberImageLauncher(
    folder: String,
    onImageRetrieved: (String, Uri) -> Unit,
    onError: (SaveImageError) -> Unit,
    onDismiss: (() -> Unit)? = null
): () -> Unit {
    val context = LocalContext.current
    val isPreview = LocalInspectionMode.current

    val logger = rememberLogger()
    val coroutineScope = rememberCoroutineScope()

    // Previews use a fixed local "File" state instead of reading LocalMediaPlayerTitle, and in
    // both cases the state's value becomes the image file name.
    val title = if (isPreview) {
        remember { mutableStateOf("File") }
    } else {
        LocalMediaPlayerTitle.current
    }

    // The two dialog flags use plain remember, so they reset when the activity is recreated, while
    // permissionDenied is rememberSaveable and survives that.
    val warningVisible = remember { mutableStateOf(false) }
    val permissionDenied = rememberSaveable { mutableStateOf(false) }
    val warningPermissionDialog = remember { mutableStateOf(false) }

    // The handler gets the permission-dialog and denied states, so permission results can update
    // the dialogs this composable draws.
    val permissionHandler = remember(permissionDenied, coroutineScope, logger) {
        CameraPermissionResultHandler(
            warningPermissionDialog,
            coroutineScope,
            permissionDenied,
            logger
        )
    }

    val permissionState =
        rememberPermissionState(permission = permission.CAMERA, onPermissionResult = permissionHandler)

    // This is read on every recomposition, so a new title gives a new imagePath and rebuilds every
    // handler keyed on it.
    val imageFileName = title.value

    val cropLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = remember(onError, coroutineScope, logger, onImageRetrieved, context) {
                CropResultHandler(
                    onMessage = onError,
                    scope = coroutineScope,
                    repository = logger,
                    onImagePicked = onImageRetrieved,
                    context = context
                )
            }
        )

    // Previews may not be able to resolve a file uri, so they fall back to an empty one.
    val imagePath = try {
        ImageFileProvider.getImageUri(context, folder, imageFileName)
    } catch (err: Exception) {
        // Outside previews a failure to build the URI propagates to the caller.
        if (!isPreview) {
            throw err
        }
        Uri.fromParts("", "", "")
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = remember(cropLauncher, imagePath, context, title) {
            CropLaunchHandler(cropLauncher,
                imagePath,
                context,
                title)
        }
    )

    if (warningVisible.value) {
        // Confirming swaps the warning for the permission dialog, and dismissing hides it and
        // calls the optional onDismiss.
        CameraWarningDialog(
            {
                warningVisible.value = false
                warningPermissionDialog.value = true
            },
            {
                warningVisible.value = false
                onDismiss?.invoke()
            }
        )
    }

    if (warningPermissionDialog.value) {
        CheckCameraPermission(
            permissionState,
            permissionDenied.value,
            remember(launcher, imagePath) {
                {
                    // The dialog flag is cleared before the camera starts, and the camera writes
                    // to the same imagePath that CropLaunchHandler received.
                    warningPermissionDialog.value = false
                    launcher.launch(imagePath)
                }
            }
        ) { warningPermissionDialog.value = false }
    }

    // Rebuilt whenever imagePath changes, so the returned action always refers to the current
    // target URI.
    val onClick =
        remember(coroutineScope, logger, imagePath) {
            ImageSelectedAction(coroutineScope, warningVisible, logger, imagePath)
        }
    return onClick
}


/**
 * Writes at error level under the "imageLauncher" tag, with the requested URI in the message.
 */
internal suspend fun logCameraRequest(logger: LoggerRepository, uri: Uri) {
    val message =
        "Requesting image from system camera for uri: ${uri}"
    logger.logError("imageLauncher", message)
}


/** The Java handlers log through these two, which launch the suspend loggers in scope. */
internal fun launchLogCameraRequest(scope: CoroutineScope, logger: LoggerRepository, uri: Uri) {
    scope.launch { logCameraRequest(logger, uri) }
}

/**
 * Picks the granted or denied message inside a single launched coroutine.
 */
internal fun launchLogCameraPermission(scope: CoroutineScope, logger: LoggerRepository, granted: Boolean) {
    scope.launch { if (granted) logCameraPermissionGranted(logger) else logCameraPermissionDenied(logger) }
}


internal suspend fun logCameraPermissionGranted(logger: LoggerRepository) {
    val message = "Camera permission has been granted by user"
    logger.logError("imageLauncher", message)
}


internal suspend fun logCameraPermissionDenied(logger: LoggerRepository) {
    val message = "Camera permission has not been granted by user"
    logger.logError("imageLauncher", message)
}


/**
 * Of these helpers only this one flushes the logger after writing, here after logging the crop
 * exception.
 */
internal suspend fun logCropError(logger: LoggerRepository, result: CropImage.ActivityResult) {
    val exception = result.error
    logger.logException("Crop activity error", exception)
    logger.flushLogs()
}
