/*
 * Instruction to link a side of one view to a side of another, read by
 * ConstraintLayout.updateConstraints.
 */
package com.draremex.passsystem.clean.utils.view

data class ConnectConstraint(
    val startID: Int, val startSide: Int,
    val endID: Int, val endSide: Int,
) : ConstraintInstructions
