package com.draremex.passsystem.clean.utils.view

/**
 * One change for ConstraintLayout.updateConstraints: ConnectConstraint or DisconnectConstraint.
 */
interface ConstraintInstructions
