/*
 * Drives a repeating search pulse by writing animated values into three caller-owned
 * MutableStates. Each cycle launches three concurrent child coroutines: fade in then out, reticle
 * expansion, and stroke thinning. All three children finish by 1166 ms. The loop waits 2000 ms
 * from launch before starting the next cycle.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Restarts the search pulse (fade, reticle expansion, stroke thinning) every two seconds.
fun CoroutineScope.launchSearchAnimation(
    alpha: MutableState<Float>,
    reticleExpansion: MutableState<Float>,
    strokeWidth: MutableState<Float>
): Job {
    // Cancelling the returned job stops the loop and any child animations still running.
    return launch {
        while (true) {
            // Alpha gets its own child so its two animate calls stay sequential while the other
            // children run alongside.
            launch {
                animate(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 333,
                        easing = LinearEasing
                    )
                ) { value, _ ->
                    alpha.value = value
                }
                // This starts at 333 ms, when the fade-in ends. It holds for another 333 ms, then
                // fades out over 500 ms and ends at 1166 ms.
                animate(
                    initialValue = 1f,
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 333,
                        easing = LinearEasing
                    )
                ) { value, _ ->
                    alpha.value = value
                }
            }
            // The 333 ms delay starts expansion at full opacity, so it runs from 333 to 1166 ms.
            launch {
                animate(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 833,
                        delayMillis = 333,
                        easing = FastOutSlowInEasing
                    )
                ) { value, _ ->
                    reticleExpansion.value = value
                }
            }
            // This shares the expansion's window and easing, so the stroke falls to half its
            // starting value as the reticle grows.
            launch {
                animate(
                    initialValue = 1f,
                    targetValue = 0.5f,
                    animationSpec = tween(
                        durationMillis = 833,
                        delayMillis = 333,
                        easing = FastOutSlowInEasing
                    )
                ) { value, _ ->
                    strokeWidth.value = value
                }
            }
            // The 2000 ms is counted from the launches, not from their end. With the last
            // animation ending at 1166 ms, about 834 ms stays idle each cycle.
            delay(2000L)
        }
    }
}
