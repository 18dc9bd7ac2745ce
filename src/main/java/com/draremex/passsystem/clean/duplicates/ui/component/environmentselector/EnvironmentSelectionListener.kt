package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

/**
 * Told which row of the environment list was tapped.
 */
interface EnvironmentSelectionListener {
    fun onEnvironmentClicked(position: Int)
}
