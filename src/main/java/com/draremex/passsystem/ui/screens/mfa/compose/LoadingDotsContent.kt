package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.LoadingDancingController

// Fading loading dots used as content by MfaAuthenticatorReset.
fun loadingDotsContent(
    dotStyle: LoadingDancingController,
    dotColor: Color
): @Composable () -> Unit = {
    LoadingFady(
        dotStyle,
        dotsSize = 5.dp,
        dotsColor = dotColor
    )
}
