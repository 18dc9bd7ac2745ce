package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.a_2

class MfaVerifyLoadingContent(val loadingDots: a_2) :
    @Composable
    () -> Unit {

    @Composable
    override fun invoke() {
        val primary = Color(0xFF21A621)

        LoadingFady(
            loadingDots,
            color = primary,
            nodeSize = 4.dp
        )

    }
}
