/*
 * Holder that captures the five arguments it passes to VisitTaskJourneyRoot and replays them in a
 * composable invoke. This lets the call be kept and passed around as a plain object and then run
 * later inside composition.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Re-invokes [VisitTaskJourneyRoot] with the captured arguments.
 */
internal class VisitTaskJourneyRootContent(
    private val visitInProgress: List<EntityMediaPlayerContent>,
    private val multiVisitDetails: List<MediaPlayerVisit>?,
    private val mediaPlayerAutoNavVisitId: MutableStateFlow<String?>?,
    private val onProfileClick: (customerBid: String, visitId: String?, visitLiveStatus: String?) -> Unit,
    private val onVisitCancelled: (customerBid: String, visitId: String?, visitLiveStatus: String?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // A null multiVisitDetails or mediaPlayerAutoNavVisitId is forwarded as given. The class
        // adds no defaults or checks of its own.
        VisitTaskJourneyRoot(
            visitInProgress = visitInProgress,
            multiVisitDetails = multiVisitDetails,
            mediaPlayerAutoNavVisitId = mediaPlayerAutoNavVisitId,
            onProfileClick = onProfileClick,
            onVisitCancelled = onVisitCancelled,
        )
    }
}
