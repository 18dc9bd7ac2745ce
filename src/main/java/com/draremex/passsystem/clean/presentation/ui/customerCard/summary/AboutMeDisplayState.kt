/*
 * Load result for the screen: in progress, a failure carrying its exception, or the items to show.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

sealed class AboutMeDisplayState {
    object Loading : AboutMeDisplayState()

    data class Error(
        val ex: Exception,
    ) : AboutMeDisplayState()

    class Success(
        val data: List<AboutMeDisplayItem>,
    ) : AboutMeDisplayState()
}
