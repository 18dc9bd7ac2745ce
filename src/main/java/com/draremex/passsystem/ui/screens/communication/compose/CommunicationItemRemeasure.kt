/*
 * Forces the constraint layout to measure again: toggling the shared flag invalidates any measure
 * pass that read it, and the constraint set is marked dirty.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class CommunicationItemRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
