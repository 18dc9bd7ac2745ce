/*
 * Holds a fixed set of button settings and renders them as a GreenButton when the object is
 * invoked like a function inside a composable. The constructor only stores its arguments, and
 * invoke passes each one through unchanged, so the same configured instance can be called on every
 * recomposition.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

internal class FloatingButtonLambda {
    private val modifier: Modifier
    private val label: String
    private val icon: ImageVector
    private val pressedState: MutableState<Boolean>
    private val pressBehaviour: OnPressBehaviour
    private val onClick: () -> Unit

    internal constructor(
        modifier: Modifier,
        label: String,
        icon: ImageVector,
        pressedState: MutableState<Boolean>,
        pressBehaviour: OnPressBehaviour,
        onClick: () -> Unit,
    ) {
        this.modifier = modifier
        this.label = label
        this.icon = icon
        this.pressedState = pressedState
        this.pressBehaviour = pressBehaviour
        this.onClick = onClick
    }

    @Composable
    operator fun invoke() {
        // pressedState is passed as isEnabled as the same MutableState object, so the caller and
        // GreenButton share one state rather than a copied Boolean.
        GreenButton(
            modifier = modifier,
            text = label,
            icon = icon,
            isEnabled = pressedState,
            pressBehaviour = pressBehaviour,
            onClick = onClick,
        )
    }
}
