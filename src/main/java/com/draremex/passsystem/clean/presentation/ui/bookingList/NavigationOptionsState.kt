/*
 * Holds a built navigation URI and the package name that should open it.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

data class NavigationOptionsState(
    val mapUri: String,
    val name: String
)
