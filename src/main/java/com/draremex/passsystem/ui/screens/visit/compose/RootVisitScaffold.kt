/*
 * Builds the visit screen. A full-size box holds a Material 3 scaffold with the visit toolbar on
 * top, a snackbar area in the centred floating-button slot, and a body that places the visit
 * content inside a modal bottom sheet. The class only stores its constructor arguments and hands
 * them to the child composables when invoked. The sheet's state object is created from the shared
 * BottomSheetController and the current visit sheet state, then passed down to
 * VisitScaffoldContent together with that state.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.createExpandedState
import com.draremex.passsystem.ui.screens.createHiddenState
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakRoot
import com.draremex.passsystem.domain.tasks.TimeSpan
import kotlinx.coroutines.flow.Flow

class RootVisitScaffold(
	private val visitState: MutableState<BottomSheetState>,
	private val screenState: BottomSheetController,
	private val visitController: VisitUiModel,
	private val taskActions: FocusedVisitCallbacks,
	private val domainTasksFlow: Flow<TimeSpan>?,
	private val onDismiss: () -> Unit,
	private val mediaPlayerState: MediaPlayerState,
	private val isEnabled: Boolean,
	private val contentLambda: @Composable () -> Unit,
	private val tasksFlow: Flow<LastSyncResult>,
	private val visitsViewModel: CustomerVisitsViewModel,
	private val isReadOnly: Boolean
) {
	@Composable
	operator fun invoke() {
		// The source of the sheet state is chosen again on every recomposition. Hidden starts the
		// sheet hidden; any other value opens it expanded.
		val sheetState = if (visitState.value == BottomSheetState.Hidden) {
			createHiddenState(screenState)
		} else {
			createExpandedState(screenState)
		}
		Box(
			modifier = Modifier.fillMaxSize(),
			contentAlignment = Alignment.TopStart
		)  {
			// The padding values that the scaffold computes are handed on to the body content.
			Scaffold(
				topBar = {
					VisitToolbarContent(
						visitController,
						taskActions,
						domainTasksFlow,
						onDismiss
					)
				},
				floatingActionButton = {
					VisitSnackbarContent(screenState)
				},
				floatingActionButtonPosition = FabPosition.Center,
				content = { paddingValues ->
					VisitScaffoldContent(
						sheetState,
						visitState,
						mediaPlayerState,
						isEnabled,
						contentLambda,
						tasksFlow,
						visitController,
						taskActions,
						visitsViewModel,
						isReadOnly
					)(paddingValues)
				}
			)
		}
		// RecordBreakRoot is emitted after the Box, as its sibling, not inside the scaffold.
		RecordBreakRoot()
	}
}
