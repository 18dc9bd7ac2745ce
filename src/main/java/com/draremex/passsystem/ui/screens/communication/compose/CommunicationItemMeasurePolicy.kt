/*
 * Measures and places a ConstraintLayout's children through the shared Measurer. Because the
 * measure pass reads two state flags, the layout measures again whenever either flag changes.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class CommunicationItemMeasurePolicy(
    val remeasureRequesterState: MutableState<Boolean>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val trackerState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only for its side effect: a snapshot state read during measure subscribes this pass
        // to later writes, such as the toggle in CommunicationItemRemeasure.
        remeasureRequesterState.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            257
        )

        trackerState.value
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                // Placement uses the sizes and positions performMeasure just computed, so it must
                // run after it.
                performLayout(measurables)
            }
        }
    }
}
