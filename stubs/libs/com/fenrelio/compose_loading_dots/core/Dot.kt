// Stand-in for Compose-Loading-Dots (com.fenrelio.compose_loading_dots): one round dot, moved and faded by the animations.
package com.fenrelio.compose_loading_dots.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

// size and xPosition are in dp. The lambdas are read in the draw layer, so animating them does not
// recompose.
@Composable
fun Dot(size: Float, color: Color, xPosition: () -> Float = { 0f }, alpha: () -> Float = { 1f }) {
    Box(
        Modifier
            .graphicsLayer {
                translationX = xPosition().dp.toPx()
                this.alpha = alpha()
            }
            .size(size.dp)
            .background(color, CircleShape)
    )
}
