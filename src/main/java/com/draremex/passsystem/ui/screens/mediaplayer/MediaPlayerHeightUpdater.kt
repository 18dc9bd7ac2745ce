/*
 * Stores each received Dp in the held MutableState, so composables that read it recompose.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class MediaPlayerHeightUpdater(
    private val mediaPlayerHeight: MutableState<Dp>,
) : (Dp) -> Unit {
    override fun invoke(value: Dp) {
        mediaPlayerHeight.value = value
    }
}
