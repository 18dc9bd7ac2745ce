/*
 * Sizes and shows the signature dialog from the current window size class. SignatureEntry reads
 * the screen size in dp, asks dialogSizeFor for a ScaleSettings, and turns its two scale factors
 * into a dialog width and height. It then passes these, the bitmap, the shown-state and both
 * callbacks to SignatureDialog. dialogSizeFor chooses a platform-default-width flag and a second
 * factor from the window's width and height classes.
 */
package com.draremex.passsystem.ui.widgets

import android.graphics.Bitmap
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.window.DialogProperties
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.draremex.passsystem.ui.screens.task.completion.compose.SignatureDialog

@Composable
fun SignatureEntry(
    bitmap: Bitmap?,
    state: MutableState<Boolean>,
    onSignatureConfirmed: (Bitmap?) -> Unit,
    onSignatureEdit: (Bitmap?) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    val windSize   = currentWindowAdaptiveInfo().windowSizeClass
    val scaleSettings = windSize.dialogSizeFor()
    val scaleFactor = scaleSettings.scaleFactor
    // A null factor gives a null size; otherwise, for example, 0.5 times an 800 dp screen gives
    // 400f.
    val dialogWidth =  scaleFactor.width?.let { it.toFloat() * screenWidth }
    val dialogHeight = scaleFactor.height?.let { it.toFloat() * screenHeight }
    val imeOffset = 0f

    // When true, the platform's default dialog width takes precedence over the computed width.
    val dialogProperties = DialogProperties(
        usePlatformDefaultWidth = scaleSettings.useDefaultWidth
    )
    SignatureDialog(bitmap,
        state,
        dialogWidth,
        dialogHeight,
        imeOffset,
        dialogProperties,
        onSignatureConfirmed,
        onSignatureEdit)
}

// Chooses the dialog width behaviour and screen scale for the given window size class.
fun WindowSizeClass.dialogSizeFor(): ScaleSettings{
    val scaleFactor = 2f
    val scale: Float = 0.5f
    val useDefaultWidthOfDialog: Boolean
    val useLocalWidthOfDialog: Boolean
    val localDialogScaleFactor: ScaleFactor
    // This check runs first, so a compact height in landscape takes this branch whatever the width
    // class is.
    if (windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
        windowHeightSizeClass == WindowHeightSizeClass.COMPACT) {
        useDefaultWidthOfDialog = true // compact windows use the platform default dialog width
        useLocalWidthOfDialog = false
        localDialogScaleFactor = ScaleFactor(scaleFactor, scale)
    } else if (windowWidthSizeClass == WindowWidthSizeClass.MEDIUM &&
        windowHeightSizeClass == WindowHeightSizeClass.EXPANDED) {
        // Only a medium width with an expanded height gets 0.75 as the second factor instead of
        // 0.5.
        useDefaultWidthOfDialog = false
        useLocalWidthOfDialog = false
        localDialogScaleFactor = ScaleFactor(scaleFactor, .75f)
    } else {
        // Expanded widths and medium widths without expanded heights reuse the compact factors,
        // but keep the platform default width off.
        useDefaultWidthOfDialog = false
        useLocalWidthOfDialog = false
        localDialogScaleFactor = ScaleFactor(scaleFactor, scale)
    }
    // The local-width flag is passed first and is false in every branch.
    return ScaleSettings(useLocalWidthOfDialog, useDefaultWidthOfDialog, localDialogScaleFactor)
}
