package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the pager over several visits.
 */
internal class MultipleVisitPager(
    private val visits: ArrayList<MediaPlayerProfilePic>,
    private val multipleVisit: MediaPlayerState.MultipleVisit,
    private val menuOpenFlow: MutableStateFlow<Boolean>
) {
    @Composable
    fun invoke() {
        // Counted again on every recomposition, with no remember.
        val bookingWarnings = multipleVisit.countBookingWarnings
        // Built once per menuOpenFlow instance; a tap opens the visit menu.
        val callback = remember(menuOpenFlow) { { menuOpenFlow.value = true } }
        MultiVisitMediaPlayer(visits, bookingWarnings, callback)
    }
}
