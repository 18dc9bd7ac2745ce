/*
 * Paints a shape with a moving two-color diagonal gradient as a loading placeholder. An infinite
 * transition moves an offset from 0 to 400 every 1.5 seconds and then jumps back to 0. Each
 * recomposition rebuilds the gradient at the current offset, so the band slides across the shape.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.colorResource
import com.draremex.passsystem.R

fun Modifier.loadingShimmer(shape: RoundedCornerShape) = composed {
    val transition = rememberInfiniteTransition(label = "loadingShimmerTransition")
    val translation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ), label = "loadingShimmerAnimation"
    )
    // The gradient spans 100px on each axis from the animated offset, and Mirror tiling repeats it
    // beyond that. For example, at offset 200 the colors run from (200,200) to (300,300) and then
    // reverse.
    val brush = Brush.linearGradient(
        colors = listOf(
            colorResource(id = R.color.gray_disabled),
            colorResource(id = R.color.gray_less),
        ),
        start = Offset(translation.value, translation.value),
        end = Offset(translation.value + 100f, translation.value + 100f),
        tileMode = TileMode.Mirror,
    )
    then(background(shape = shape, alpha = 1f, brush = brush))
}
