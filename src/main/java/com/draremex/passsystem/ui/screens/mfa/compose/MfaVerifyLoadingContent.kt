/*
 * Wraps a dots-animation controller in a callable object, so calling the instance draws small
 * green fading dots that the controller drives.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.LoadingDancingController

class MfaVerifyLoadingContent(val loadingDots: LoadingDancingController) {

    @Composable
    operator fun invoke() {
        val primary = Color(0xFF21A621)

        LoadingFady(
            loadingDots,
            dotsColor = primary,
            dotsSize = 4.dp
        )

    }
}
