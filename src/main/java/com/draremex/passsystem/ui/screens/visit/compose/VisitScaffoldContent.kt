/*
 * Lays out the scaffold body as a modal bottom sheet. The sheet shows BottomSheetContent, driven
 * by the visit sheet state and the screen state taken from LocalScreenState. The content behind
 * the sheet is VisitBodyContent, which receives the media player state, showPlayer, the read-only
 * flag, the task flows and the callbacks. The same padding values go to both the sheet and the
 * body.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.screens.customer.compose.BottomSheetContent
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import kotlinx.coroutines.flow.Flow

class VisitScaffoldContent(
	private val sheetState: ModalBottomSheetState,
	private val visitState: MutableState<BottomSheetState>,
	private val mediaPlayerState: MediaPlayerState,
	private val showPlayer: Boolean,
	private val contentLambda: @Composable () -> Unit,
	private val tasksFlow: Flow<LastSyncResult>,
	private val visitUiState: VisitUiModel,
	private val taskActions: FocusedVisitCallbacks,
	private val customerVisitsViewModel: CustomerVisitsViewModel,
	private val isReadOnly: Boolean
) {
	@Composable
	operator fun invoke(
		paddingValues: PaddingValues
	) {
		ModalBottomSheet(
			sheetState,
			{
				// The screen state is read from the composition local at this point in the tree,
				// not passed in through the constructor.
				BottomSheetContent(visitState, LocalScreenState.current)
			},
			paddingValues,
			{
				VisitBodyContent(
					mediaPlayerState,
					paddingValues,
					showPlayer,
					contentLambda,
					tasksFlow,
					visitUiState,
					taskActions,
					customerVisitsViewModel,
					isReadOnly
				)
			}
		)
	}
}
