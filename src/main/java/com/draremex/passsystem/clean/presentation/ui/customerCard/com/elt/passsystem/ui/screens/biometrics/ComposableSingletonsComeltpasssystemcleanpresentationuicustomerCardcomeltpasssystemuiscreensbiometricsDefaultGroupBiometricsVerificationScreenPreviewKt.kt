/*
 * Holds, in a single object, the composable lambda that calls BiometricsVerificationScreenPreview;
 * the value of type c in this package takes it as its content.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

import androidx.compose.runtime.Composable

object ComposableSingletonsComeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensbiometricsDefaultGroupBiometricsVerificationScreenPreviewKt {
    internal val lambda_1: @Composable () -> Unit = {
        BiometricsVerificationScreenPreview()
    }
}
