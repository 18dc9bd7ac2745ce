/*
 * Holds two composable lambdas, an icon and a highlighted message, that together present the
 * prompt to switch to the original video.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

/**
 * Icon and text content used when switching between visit modes
 */

object MediaPlayerSwitchVisitComposables {
    /**
     * The icon has no content description, so accessibility services skip it. It has a fixed 24dp
     * size and the active green tint.
     */
    val icon: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(R.drawable.original_split_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.activeGreen)
        ) }
    /**
     * The colour is resolved inside the lambda because colorResource is composable and can only
     * run during composition.
     */
    val text: @Composable () -> Unit = { HighlightedMessage(R.string.switch_to_original_video, colorResource(id = R.color.lightGreenTextColor)) }
}
