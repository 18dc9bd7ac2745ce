/*
 * Closed set of three navigation targets, each a singleton object.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

sealed class NavigationType {
    object Open : NavigationType()
    object BookingInProgress: NavigationType()
    object VisitInProgress: NavigationType()
}
