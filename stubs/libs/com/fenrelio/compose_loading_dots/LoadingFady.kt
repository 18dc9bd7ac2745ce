// Stand-in for Compose-Loading-Dots (com.fenrelio.compose_loading_dots): a row of dots fading in and out one after another.
package com.fenrelio.compose_loading_dots

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.fenrelio.compose_loading_dots.core.Dot
import com.fenrelio.compose_loading_dots.core.LoadingDancingController
import kotlinx.coroutines.delay

@Composable
fun LoadingFady(
    controller: LoadingDancingController,
    modifier: Modifier = Modifier,
    dotsCount: Int? = null,
    dotsSize: Dp? = null,
    dotsColor: Color? = null,
    duration: Int? = null,
    easing: Easing? = null
) {
    // A null argument keeps the controller's value, as in LoadingDancing.
    easing?.let { controller.easing = it }
    dotsCount?.let { controller.dotsCount = it }
    dotsSize?.let { controller.dotsSize = it }
    dotsColor?.let { controller.dotsColor = it }
    duration?.let { controller.duration = it }

    Row(modifier, Arrangement.spacedBy(controller.dotsSize / 2), Alignment.CenterVertically) {
        for (index in 0 until controller.dotsCount) {
            val alpha = remember { Animatable(1f) }
            LaunchedEffect(alpha) {
                // Each dot starts a little after the one before it.
                delay((controller.duration / controller.dotsCount * index).toLong())
                alpha.animateTo(
                    0.2f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = controller.duration, easing = controller.easing),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            }
            Dot(controller.dotsSize.value, controller.dotsColor, alpha = { alpha.value })
        }
    }
}
