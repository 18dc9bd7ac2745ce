/*
 * Keeps one shared composable lambda, run inside an AnimatedVisibilityScope, that shows
 * SuccessContent at 180 dp high and full width.
 */
package com.draremex.passsystem.ui.screens.biometrics

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BiometricsScreenLambdas {
     /**
      * Because this sits in an object, it is created once and every caller gets the same lambda
      * instance.
      */
     val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        SuccessContent(
            modifier = Modifier
                .height(180.dp)
                .fillMaxWidth(),
        )
    }
}
