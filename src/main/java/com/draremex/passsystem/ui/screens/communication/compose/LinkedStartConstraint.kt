/*
 * Stretches an element along the parent's top from the start of one reference to margin before the
 * start of another. It uses fillToConstraints so its width equals that gap.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class LinkedStartConstraint(
    private val startReference: ConstrainedLayoutReference,
    private val endReference: ConstrainedLayoutReference,
    private val margin: Dp

) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startReference.start)
        scope.end.linkTo(endReference.start, margin)
        scope.top.linkTo(scope.parent.top)
        scope.width = Dimension.fillToConstraints
    }

}
