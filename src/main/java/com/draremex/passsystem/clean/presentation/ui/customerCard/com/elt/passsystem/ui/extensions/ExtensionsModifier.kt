/*
 * Two Compose Modifier extensions: one draws a line along a component's bottom edge, and the other
 * paints an endlessly moving two-colour diagonal gradient as a loading shimmer. Both are built
 * with composed, so each element they are applied to reads its own density and colour resources
 * and keeps its own remembered animation state.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.extensions

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.draremex.passsystem.R

fun Modifier.bottomBorder(
    strokeWidth: Dp,
    color: Color,
) = composed(
    factory = {
        val density = LocalDensity.current
        val strokeWidthPx = density.run { strokeWidth.toPx() }

        Modifier.drawBehind {
            val width = size.width
            // Raises the line by half the stroke so the whole stroke stays inside the bounds. For
            // example, a height of 48px and a stroke of 2px give y = 47, so the line covers 46 to
            // 48.
            val height = size.height - strokeWidthPx / 2

            drawLine(
                color = color,
                start = Offset(x = 0f, y = height),
                end = Offset(x = width, y = height),
                strokeWidth = strokeWidthPx,
            )
        }
    },
)

/**
 * Generates the shimmering loading effect on Composable components that have been given this
 * [Modifier]. The shape of the component should be passed in as the argument [shape]. Use
 * [RectangleShape] if the default single row Composable is being used
 */
fun Modifier.loadingShimmer(shape: Shape = RectangleShape): Modifier {
    return this.composed {
        val transition = rememberInfiniteTransition(label = "loadingShimmerTransition")
        // Moves the gradient offset from 0 to 400px over 1500 ms. RepeatMode.Restart then jumps it
        // back to 0 rather than reversing.
        val translateAnimation by transition.animateFloat(
            initialValue = 0f, targetValue = 400f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = LinearOutSlowInEasing),
                repeatMode = RepeatMode.Restart,
            ), label = "loadingShimmerAnimation",
        )

        val colours = listOf(colorResource(id = R.color.app_tab_handle_light_grey), colorResource(id = R.color.app_tab_handle_grey))
        // The gradient spans a 100px diagonal band from (t, t) to (t + 100, t + 100). Mirror
        // tiling repeats it back and forth outside that band, so at t = 250 the colours swap every
        // 100px along the diagonal from (250, 250).
        this.then(
            background(
                Brush.linearGradient(
                    colors = colours,
                    start = Offset(translateAnimation, translateAnimation),
                    end = Offset(translateAnimation + 100f, translateAnimation + 100f),
                    tileMode = TileMode.Mirror,
                ),
                shape = shape,
                alpha = 1f,
            ),
        )
    }
}
