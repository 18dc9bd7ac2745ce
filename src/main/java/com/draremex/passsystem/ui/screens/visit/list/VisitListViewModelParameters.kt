/*
 * Wraps a single customerBid string as the visit list view model's parameters.
 */
package com.draremex.passsystem.ui.screens.visit.list

data class VisitListViewModelParameters (
    val customerBid: String
)
