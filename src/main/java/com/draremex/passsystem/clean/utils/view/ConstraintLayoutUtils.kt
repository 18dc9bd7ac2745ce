/*
 * Rewrites the constraints of a ConstraintLayout, either by copying them from another layout
 * resource or by applying a list of connect and clear instructions to a copy of its current
 * constraints.
 */
package com.draremex.passsystem.clean.utils.view

import android.view.animation.OvershootInterpolator
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

fun updateConstraints(root: ConstraintLayout, @LayoutRes newRoot: Int) {

    val constraintSet = ConstraintSet()
    // Only constraints are read from newRoot; they are matched to the views already in root by ID.
    constraintSet.clone(root.context, newRoot)
    constraintSet.applyTo(root)

    val transition: Transition = ChangeBounds()
    transition.interpolator = OvershootInterpolator()
    TransitionManager.beginDelayedTransition(root, transition)

}

fun ConstraintLayout.updateConstraints(instructions: List<ConstraintInstructions>) {

    val constraintSet = ConstraintSet()
    // Cloning the current state first keeps every constraint that the instructions do not touch.
    constraintSet.clone(this)

    // Instructions run in list order, so a later one on the same side overrides an earlier one;
    // instruction types other than these two are ignored.
    instructions.forEach { cis ->

        if (cis is ConnectConstraint) constraintSet.connect(
            cis.startID, cis.startSide,
            cis.endID, cis.endSide,
        )

        if (cis is DisconnectConstraint) constraintSet.clear(
            cis.startID, cis.startSide,
        )

    }

    // Nothing changes on screen until this applyTo call.
    constraintSet.applyTo(this)

}
