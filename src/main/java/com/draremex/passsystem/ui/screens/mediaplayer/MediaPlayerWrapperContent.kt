/*
 * Wraps the media player's inputs in a composable function object that, when invoked, renders
 * MediaPlayerRoot with them unchanged. The expanded flag and the auto-navigation visit id are
 * MutableStateFlows, so MediaPlayerRoot and whoever built this object share the same values.
 * autoNavVisitId is passed in as autoNavigateToVisitId.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

internal class MediaPlayerWrapperContent(
    private val state: MediaPlayerState,
    private val isExpanded: MutableStateFlow<Boolean>,
    private val autoNavVisitId: MutableStateFlow<String?>,
    private val onBookingClick: (String, String, String, String) -> Unit,
    private val navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MediaPlayerRoot(
            state = state,
            isExpanded = isExpanded,
            autoNavigateToVisitId = autoNavVisitId,
            onBookingClick = onBookingClick,
            navigateToCustomer = navigateToCustomer,
        )
    }
}
