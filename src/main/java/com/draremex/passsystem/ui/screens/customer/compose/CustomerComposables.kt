/*
 * Shows a dialog with a customer's or care worker's picture and lets the user replace it through
 * the camera. Each entry composable adds a folder prefix to the id, builds a launcher with
 * cameraLauncher and passes it to ImageDialog, which draws ViewPicture and any error dialog.
 * Tapping the change-photo text runs the launcher, whose callbacks report the new path and Uri and
 * then dismiss. Capture errors are held in a shared MutableState and shown until dismissed, and
 * dismissing one runs the launcher again.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.AppTypographyDefaults
import coil.compose.rememberAsyncImagePainter
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.SaveImageError
import com.draremex.passsystem.ui.screens.rememberImageLauncher
import com.draremex.passsystem.ui.widgets.ShowTextDialog

/**
 * visibleState lets the caller open the camera without a tap: while it is true, ImageDialog runs
 * the launcher, and both the success and dismiss paths here set it back to false.
 */
@Composable
fun CareworkerImageDialog(
    bid: String,
    image: Any,
    onImageChanged: (String, Uri) -> Unit,
    onDismiss: () -> Unit,
    visibleState: MutableState<Boolean>
) {
    // Remembered across recompositions; a non-null value makes ImageDialog show the error dialog.
    val errorState = remember { mutableStateOf<SaveImageError?>(null) }

    // Shadows the parameter, so an id of "42" reaches the launcher as "careworker_images/42".
    val bid = "careworker_images/$bid"

    // Resets visibleState before onDismiss, so the launch effect is not triggered again by a stale
    // true.
    val onDone = { path: String, uri: Uri ->
        onImageChanged(path, uri)
        visibleState.value = false
        onDismiss()
    }

    // The dismiss path also clears visibleState, so cancelling the camera leaves the flag false.
    val pictureLauncher = cameraLauncher(bid, onDone, errorState, {
        visibleState.value = false
        onDismiss()
    })

    ImageDialog(image, onDismiss, pictureLauncher, errorState, visibleState)
}

/**
 * Passes no visibleState, so the launcher runs only from the tap or after an error dialog is
 * dismissed.
 */
@Composable
fun CustomerImageDialog(
    bid: String,
    image: Any,
    onImageChanged: (String, Uri) -> Unit,
    onDismiss: () -> Unit
) {
    val errorState = remember { mutableStateOf<SaveImageError?>(null) }

    val bid = "customer_images/$bid"

    // onImageChanged is passed straight through; cameraLauncher calls onDismiss after it on
    // success.
    val pictureLauncher = cameraLauncher(bid, onImageChanged, errorState, onDismiss)

    ImageDialog(image, onDismiss, pictureLauncher, errorState)
}


@Composable
fun ImageDialog(
    image: Any,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
    errorState: MutableState<SaveImageError?>,
    visibleState : MutableState<Boolean> = mutableStateOf(false)
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Dialog(
            onDismissRequest = { onDismiss() },
        ) {
            ViewPicture(image = image, onDone = { onDone() })
            // Starts the launcher right away when requested by the caller
            LaunchedEffect(visibleState.value) {
                if(visibleState.value) {
                    onDone()
                }
            }
        }
        // Drawn in the Box beside the Dialog. Dismissing it clears the error and then calls
        // onDone, which runs the launcher again.
        errorState.value?.let {
            ShowTextDialog(
                title = stringResource(it.titleResId),
                message = stringResource(it.messageResId),
                logTag = "PhotoCaptureErrorDialog",
                onDismiss = { errorState.value = null; onDone() }
            )
        }
    }
}

@Composable
fun ViewPicture(
    image: Any,
    onDone: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(Color.White, RoundedCornerShape(5.dp))
            .padding(2.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // A Color is drawn as a plain fill; any other value is loaded through Coil.
            val painter: Painter = when (image) {
                is Color -> ColorPainter(color = image)
                else -> rememberAsyncImagePainter(image)
            }

            // weight with fill false lets the image shrink inside the square box, so the spacers
            // and text below it stay visible.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f, false)
                    .fillMaxWidth()
                    .padding(8.dp),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(20.dp))

            val text = stringResource(R.string.change_photo)

            Text(
                text = text,
                modifier = Modifier
                    .clickable { onDone() }
                    .semantics { contentDescription = text },
                style = TextStyle(
                    color = colorResource(id = R.color.md_theme_onSurface),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = AppTypographyDefaults.fontFamily
                ),
            )


            Spacer(modifier = Modifier.height(20.dp))

        }
    }
}


@Composable
fun cameraLauncher(
    bid: String,
    onDone: (String, Uri) -> Unit,
    errorState: MutableState<SaveImageError?>,
    onDismiss: () -> Unit
): () -> Unit {
    // In previews this returns a no-op, so rememberImageLauncher is not called there.
    return if (LocalInspectionMode.current) {
        { }
    } else {
        // Reports the result first, then closes the dialog.
        val onImageCropped = { path: String, uri: Uri ->
            onDone(path, uri)
            onDismiss()
        }

        // Stores whatever the camera step reports; a null clears any shown error.
        val onCameraFinished = { error: SaveImageError? ->
            errorState.value = error
        }

        // The returned launcher is the lambda that ImageDialog runs on a tap, on a true
        // visibleState or after an error is dismissed.
        rememberImageLauncher(bid, onImageCropped, onCameraFinished, onDismiss)
    }
}
