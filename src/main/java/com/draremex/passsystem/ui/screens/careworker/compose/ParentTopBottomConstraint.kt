/*
 * Constraint block that casts its argument to ConstrainScope, links top and bottom to the parent,
 * and sets vertical bias 0.3, placing the element 30% down.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.constraintlayout.compose.ConstrainScope

object ParentTopBottomConstraint : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        val constrainAs = param as ConstrainScope
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.verticalBias = 0.3f
        return Unit
    }

}
