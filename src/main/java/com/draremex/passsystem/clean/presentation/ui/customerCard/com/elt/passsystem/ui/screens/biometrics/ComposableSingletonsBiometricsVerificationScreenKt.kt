/*
 * Keeps one composable lambda with an AnimatedVisibilityScope receiver that draws SuccessContent
 * 180 dp high and filling the available width.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsBiometricsVerificationScreenKt {
    /**
     * As a val in an object, it is built once and the same instance is handed out on every use.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        SuccessContent(
            Modifier
                .height(180.dp)
                .fillMaxWidth(),
        )
    }
}
