/*
 * Draws a row of dots that each swing left and right in a staggered, endless loop. Any non-null
 * argument is first written into the shared controller, and the row then reads every setting back
 * from it, so the controller holds the effective state. Each dot owns an Animatable that tweens
 * between plus and minus its size divided by 1.5, reversing direction on each repeat.
 */
package com.fenrelio.compose_loading_dots

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import kotlinx.coroutines.launch

@Composable
fun LoadingDancing(
    controller: LoadingDancingController,
    modifier: Modifier = Modifier,
    dotsCount: Int? = null,
    dotsSize: Dp? = null,
    dotsColor: Color? = null,
    duration: Int? = null,
    easing: Easing? = null
) {
    // Overrides are reapplied on every composition, before the row reads the controller.
    easing?.let { controller.easing = it }
    dotsCount?.let { controller.dotsCount = it }
    dotsSize?.let { controller.dotsSize = it }
    dotsColor?.let { controller.dotsColor = it }
    duration?.let { controller.duration = it }

    Row(
        modifier, Arrangement.Start, Alignment.Top
    ) {
        // The index starts at 1, so even the first dot waits before moving; a count of zero gives
        // an empty range and no dots.
        for (index in 1..controller.dotsCount) {
            // For a 12 dp dot, the swing runs from 8 to -8.
            val endValue = -controller.dotsSize.value / 1.5f
            val xPosition = remember {
                Animatable(controller.dotsSize.value / 1.5f)
            }
            // Keyed on the remembered Animatable, so it starts once per dot, not on every
            // recomposition. With a duration of 600 and three dots, integer division gives 200 ms
            // steps, so the dots start at 200, 400 and 600 ms.
            LaunchedEffect(xPosition) {
                // Stagger each dot's start by its position in the row
                delay((controller.duration / controller.dotsCount * index).toLong())
                launch() {
                    xPosition.animateTo(
                        endValue,
                        animationSpec = infiniteRepeatable(
                            animation = tween(
                                durationMillis = controller.duration,
                                easing = controller.easing
                            ),
                            repeatMode = RepeatMode.Reverse
                        )
                    )
                }
            }
            Box(contentAlignment = Alignment.Center) {
                Dot(controller.dotsSize.value, controller.dotsColor, xPosition = {
                    xPosition.value
                })
            }
        }
    }

}
