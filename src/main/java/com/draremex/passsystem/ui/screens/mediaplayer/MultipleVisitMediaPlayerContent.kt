/*
 * Composable body for the multi-visit player state. It hands VisitTaskJourneyRoot the visits,
 * their content list and the auto-navigation flow. It wires profile clicks to a new
 * MultipleVisitCustomerMenuNavigation and visit cancellations to a new
 * MultipleVisitCustomerVisitsNavigation, and both share one expanded flag and navigator.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Media-player body for multiple visits: shows the content of each of [MediaPlayerState.MultipleVisit.visits]
 * in [VisitTaskJourneyRoot] with customer navigation that collapses the player
 * ([MultipleVisitCustomerMenuNavigation] / [MultipleVisitCustomerVisitsNavigation]).
 */
internal class MultipleVisitMediaPlayerContent(
    private val state: MediaPlayerState.MultipleVisit,
    private val mediaPlayerAutoNavVisitId: MutableStateFlow<String?>,
    private val mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
    private val navigateToCustomer: (String, CustomerDetailsMenuItem, String?, String?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Content is taken from each visit in order, so visits matches multiVisitDetails index by
        // index. An empty visits list gives an empty list.
        val visits = state.visits.map { it.content }

        VisitTaskJourneyRoot(
            visitInProgress = visits,
            multiVisitDetails = state.visits,
            mediaPlayerAutoNavVisitId = mediaPlayerAutoNavVisitId,
            onProfileClick = MultipleVisitCustomerMenuNavigation(mediaPlayerIsExpanded, navigateToCustomer),
            onVisitCancelled = MultipleVisitCustomerVisitsNavigation(mediaPlayerIsExpanded, navigateToCustomer),
        )
    }
}
