/*
 * Turns each Dp height into pixels using the held Density and passes the pixel value to the
 * callback.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class MediaPlayerHeightReporter(
    private val density: Density,
    private val mediaPlayerHeightChanged: (Float) -> Unit,
) : (Dp) -> Unit {
    override fun invoke(value: Dp) {
        // For example, 10.dp at density 2 becomes 20f.
        with(density) {
            mediaPlayerHeightChanged(value.toPx())
        }
    }
}
