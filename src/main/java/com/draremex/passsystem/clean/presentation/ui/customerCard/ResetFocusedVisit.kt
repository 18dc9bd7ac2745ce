/*
 * Clears the focused visit so that no visit details remain selected, then expands the media player
 * if an expander callback was supplied.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails

internal suspend fun resetFocusedVisit(
    focusedVisitDetails: MutableState<VisitDetails?>,
    mediaPlayerExpander : ((Boolean) -> Unit)?
) {
    focusedVisitDetails.value = null
    mediaPlayerExpander?.invoke(true)
}
