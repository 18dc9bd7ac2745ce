package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

object OnMediaPlayerHeightChangedModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val onHeightChanged = LocalOnHeightChanged.current
        val con = LocalDensity.current
        // A new callback is built only when the listener or density changes; otherwise
        // onSizeChanged keeps the same instance. The listener may be null.
        // Pixels are converted with the current density, for example 96 px at density 2.0 gives
        // 48.dp.
        val callback = remember(onHeightChanged, con) {
            { size: IntSize -> onHeightChanged(with(con) { size.height.toDp() }) }
        }
        return modifier.onSizeChanged(callback)
    }
}
