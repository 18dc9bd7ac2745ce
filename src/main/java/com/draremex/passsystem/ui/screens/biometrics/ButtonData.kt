/*
 * Wraps a click callback, with a constructor visible only inside this module.
 */
package com.draremex.passsystem.ui.screens.biometrics

data class ButtonData internal constructor(
    val onClick: () -> Unit
)
