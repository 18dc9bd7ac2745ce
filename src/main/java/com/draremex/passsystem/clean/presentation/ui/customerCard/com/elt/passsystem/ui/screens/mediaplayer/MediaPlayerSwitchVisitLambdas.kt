/*
 * Keeps two internal composable lambdas that can be passed around as slot content for the
 * switch-visit screen. One draws a tinted icon and the other passes a message and a text colour to
 * HighlightedMessage.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * The null contentDescription makes accessibility services skip the icon, and the primary-colour
 * tint replaces the drawable's own colours at the fixed size of 24 dp.
 */
internal val MediaPlayerSwitchVisitLambda1: @Composable () -> Unit = {
      Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.allowed),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = colorResource(id = R.color.colorPrimary),
      )
}

/**
 * Passes a string resource id rather than resolved text, and colorResource reads the colour during
 * composition.
 */
internal val MediaPlayerSwitchVisitLambda2: @Composable () -> Unit = {
      HighlightedMessage(
        R.string.media_player_switch_visit_information_message,
        colorResource(id = R.color.custom_black),
      )
}
