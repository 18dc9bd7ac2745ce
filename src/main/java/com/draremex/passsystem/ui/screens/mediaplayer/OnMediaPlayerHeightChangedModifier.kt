package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardCallbackLambda

object OnMediaPlayerHeightChangedModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val onHeightChanged: ((Int) -> Unit)? = LocalOnHeightChanged.current
        val con = LocalDensity.current
        // A new callback is built only when the listener or density changes; otherwise
        // onSizeChanged keeps the same instance. The listener may be null.
        val callback = remember(onHeightChanged, con) {
            CustomerCardCallbackLambda(4, onHeightChanged, con)
        }
        return modifier.onSizeChanged(callback)
    }
}
