package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passforcare.data.repositories.RepositorySupplier
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the pager over several visits.
 */
internal class MultipleVisitPager(
    private val visits: ArrayList<EntityMediaPlayerContent>,
    private val multipleVisit: MediaPlayerState.MultipleVisit,
    private val menuOpenFlow: MutableStateFlow<Boolean>
) {
    @Composable
    fun invoke() {
        // Counted again on every recomposition, with no remember.
        val bookingWarnings = multipleVisit.countBookingWarnings()
        // Built once per menuOpenFlow instance. The 6 is passed as given.
        val callback = remember(menuOpenFlow) { RepositorySupplier(menuOpenFlow, 6) }
        VisitPager(visits, bookingWarnings, callback)
    }
}
