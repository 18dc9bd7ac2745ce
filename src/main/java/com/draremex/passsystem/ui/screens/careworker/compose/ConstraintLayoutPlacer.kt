/*
 * Placement callback: it casts its argument to a Placeable.PlacementScope, lets the Measurer lay
 * out the given measurables in that scope, and returns Unit.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacer(
    private val measurer: Measurer, private val measurables: List<Measurable>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        val placeable = p1 as Placeable.PlacementScope
        with(measurer) { placeable.performLayout(measurables) }
        return Unit
    }
}
