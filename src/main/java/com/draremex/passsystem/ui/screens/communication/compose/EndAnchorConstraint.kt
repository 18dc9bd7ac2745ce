/*
 * Places an element just after the anchor: it starts margin past the anchor's end, ends at the
 * reference's end, and its bottom is aligned to the anchor's bottom.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndAnchorConstraint(
    private val reference: ConstrainedLayoutReference,
    private val anchorReference: ConstrainedLayoutReference,
    private val margin: Dp

) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(reference.end)
        scope.start.linkTo(anchorReference.end, margin)
        scope.bottom.linkTo(anchorReference.bottom)
    }

}
