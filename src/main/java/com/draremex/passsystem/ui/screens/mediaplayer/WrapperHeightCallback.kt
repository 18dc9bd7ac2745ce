package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.draremex.passsystem.ui.screens.task.information.compose.NoOpDisposeEffectResult

/**
 * Callback over a shared state, chosen by kind: stores a new height,
 * builds a height modifier from the stored height, or marks the state as resumed.
 */

internal class WrapperHeightCallback(
    private val heightState: MutableState<Dp>, val kind: Int
) : (Any?) -> Any? {
    /**
     * Kind 0 expects a Dp and stores it; kind 1 ignores its argument and returns a Modifier fixed
     * to the stored height.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> {heightState.value = argument as Dp}
        1 -> {Modifier.height(heightState.value)}
        else -> {
            (heightState as MutableState<Any>).value = true
            NoOpDisposeEffectResult() }
    }
}
