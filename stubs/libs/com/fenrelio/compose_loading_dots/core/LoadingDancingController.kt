// Stand-in for Compose-Loading-Dots (com.fenrelio.compose_loading_dots): the dots' settings, shared by the loading animations.
package com.fenrelio.compose_loading_dots.core

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class LoadingDancingController {
    var dotsCount: Int = 3
    var dotsSize: Dp = 12.dp
    var dotsColor: Color = Color.Black
    // One animation step, in milliseconds.
    var duration: Int = 400
    var easing: Easing = LinearEasing
}

@Composable
fun rememberDotsLoadingController(): LoadingDancingController = remember { LoadingDancingController() }
