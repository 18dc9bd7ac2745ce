/*
 * Pairs a navigation type with its handler so navigate() later delivers that type.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

data class NavigationEvent(
    private val navigationCallback: (NavigationType) -> Unit,
    private val navigationType: NavigationType
) {
    fun navigate() = navigationCallback.invoke(navigationType)
}
