/*
 * Bundles the visit, navigation, logging and dialog inputs and renders NotesContent with them when
 * invoked from composition. Editing is enabled only while notesDetails.isFinishingVisit is true.
 * Dialog visibility is the MutableState passed in, so the caller sees its changes.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

/**
 * Notes tab content of the visit screen.
 */
class VisitNotesContent(
    private val visitId: String,
    private val notesDetails: NotesVisitDetails,
    private val navController: NavHostController,
    private val visitData: VisitUiModel,
    private val viewModel: VisitViewModel,
    private val userJourneyLogger: UserJourneyLogger,
    private val showDialog: MutableState<Boolean>,
    private val listener: TaskCompletionCallbacks,
) {
    @Composable
    operator fun invoke() {
        // NotesContent receives the visitId constructor argument, not notesDetails.visitId, and a
        // cancel calls the listener's onClose.
        NotesContent(
            visitId = visitId,
            isEnabled = notesDetails.isFinishingVisit,
            navController = navController,
            visitState = visitData,
            viewModel = viewModel,
            logger = userJourneyLogger,
            notesState = showDialog,
            onCancel = { listener.onClose() }
        )
    }
}
