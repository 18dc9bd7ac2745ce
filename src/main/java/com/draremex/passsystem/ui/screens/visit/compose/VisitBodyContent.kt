/*
 * Lays out the visit screen body as a white column that makes room for the on-screen keyboard. At
 * the top is a section holding the sync banners and the customer header, which animates in and
 * out; the caller's content follows below it. The header's profile clicks go to the focused-visit
 * callbacks, it uses the screen state as its bottom sheet controller, and it shows booking info
 * only when isExpanded is true.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.customer.compose.CustomerHeader
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.widgets.Banners
import kotlinx.coroutines.flow.Flow

@Composable
fun VisitBodyContent(
    mediaPlayerState: MediaPlayerState,
    paddingValues: PaddingValues,
    visible: Boolean,
    content: @Composable () -> Unit,
    taskItemsFlow: Flow<LastSyncResult>,
    visitUiState: VisitUiModel,
    taskViewModel: FocusedVisitCallbacks,
    customerVisitsViewModel: CustomerVisitsViewModel,
    isExpanded: Boolean,
) {
    // While the media player is shown only the top padding is applied
    val modifier = if (mediaPlayerState !is MediaPlayerState.None) {
        Modifier.padding(top = paddingValues.calculateTopPadding())
    } else {
        Modifier.padding(paddingValues)
    }

    // The background is applied first so the white fill also covers the keyboard inset and the
    // chosen padding. imePadding is outside that padding, so the keyboard inset and the given
    // padding add together.
    val columnModifier = Modifier
        .background(Color.White)
        .imePadding()
        .then(modifier)

    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the banners and the header are toggled by visible; the content below always stays
        // in the column.
        AnimatedVisibility(visible = visible) {
            // The screen state read from the composition local is handed to the header as its
            // bottom sheet controller.
            val screenState = LocalScreenState.current
            Banners(taskItemsFlow)

            CustomerHeader(
                customerVisitsViewModel = customerVisitsViewModel,
                showBookingInfo = isExpanded,
                bottomSheetController = screenState,
                visitTimings = visitUiState.timings,
                onPrimaryClick = taskViewModel::onProfileActionClicked,
                onSecondaryClick = taskViewModel::onProfilePicClicked,
            )
        }

        content()
    }
}
