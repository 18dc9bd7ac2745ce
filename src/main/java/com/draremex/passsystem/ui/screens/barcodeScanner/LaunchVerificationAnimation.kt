/*
 * Loops forever on the receiver scope, sweeping the progress linearly over 1900 ms. animate
 * suspends until each sweep ends, so the value jumps straight back to 1 with no pause. Cancel the
 * returned job to stop it.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Repeatedly runs the verification progress from full to empty.
fun CoroutineScope.launchVerificationAnimation(
    verificationProgress: MutableState<Float>
): Job {
    return launch {
        while (true) {
            animate(
                initialValue = 1f,
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 1900,
                    easing = LinearEasing
                )
            ) { value, _ ->
                verificationProgress.value = value
            }
        }
    }
}
