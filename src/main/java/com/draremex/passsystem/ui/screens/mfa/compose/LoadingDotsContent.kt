package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenrelio.compose_loading_dots.a
import com.fenrelio.compose_loading_dots.core.a_2

// Fading loading dots used as content by MfaAuthenticatorReset.
fun loadingDotsContent(
    dotStyle: a_2,
    dotColor: Color
): @Composable () -> Unit = {
    a(
        dotStyle,
        dotSize = 5.dp,
        color = dotColor
    )
}
