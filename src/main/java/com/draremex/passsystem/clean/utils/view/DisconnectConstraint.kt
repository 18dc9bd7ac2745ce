/*
 * Instruction to clear the constraint on one side of a view, read by
 * ConstraintLayout.updateConstraints.
 */
package com.draremex.passsystem.clean.utils.view

data class DisconnectConstraint(
    val startID: Int, val startSide: Int,
) : ConstraintInstructions
