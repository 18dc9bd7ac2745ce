/*
 * Builds a customer screen as a Scaffold: the top bar is a status-bar strip tinted with the
 * company colour plus a toolbar titled with the task id, and the body is a modal bottom sheet
 * wrapped around the customer details. The sheet's presentation state is derived from uiState on
 * each recomposition, while the sheet content receives both uiState and the controller. Inside the
 * sheet, a column stacks the customer header, an optional menu header with a visit-count badge,
 * and the caller's header content. An optional footer is overlaid at the bottom only while the
 * controller reports the sheet as hidden.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.createExpandedState
import com.draremex.passsystem.ui.screens.createHiddenState
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.compose.Toolbar

@Composable
fun CustomerScreenContent(
    uiState: MutableState<BottomSheetState>,
    controller: BottomSheetController,
    taskId: String,
    onAction: () -> Unit,
    mediaState: MediaPlayerState,
    viewModel: CustomerVisitsViewModel,
    menuItem: CustomerDetailsMenuItem,
    onMenuClick: () -> Unit,
    headerContent: @Composable (ColumnScope.() -> Unit),
    footerContent: (@Composable () -> Unit)?
) {

    // Only Hidden maps to the hidden sheet state; every other BottomSheetState value gets the
    // expanded state. The choice is recomputed whenever uiState changes.
    val state = if (uiState.value == BottomSheetState.Hidden) {
        createHiddenState(controller)
    } else {
        createExpandedState(controller)
    }

    Scaffold(
        topBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Height comes from the status bar inset, so the company colour fills exactly the
                // area behind the system status bar above the toolbar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsTopHeight(WindowInsets.statusBars)
                        .background(color = colorResource(R.color.blue_company))
                )

                // The task id is the title, and the back arrow simply invokes the caller's
                // onAction.
                Toolbar(
                    title = taskId,
                    onBackClick = onAction
                )
            }
        },
        content = { paddingValues ->
            ModalBottomSheet(
                sheetState = state,
                sheetContent = {
                    BottomSheetContent(
                        sheetState = uiState,
                        bottomSheetController = controller
                    )
                },
                paddingValues = paddingValues,
                content = {
                    Box(
                        // With an active media player only the top inset is applied.
                        modifier = if (mediaState is MediaPlayerState.None) {
                            Modifier.padding(paddingValues)
                        } else {
                            // Any MediaPlayerState other than None reaches this branch, so the
                            // content box gets no bottom or side padding from the scaffold.
                            Modifier.padding(
                                top = paddingValues.calculateTopPadding()
                            )
                        },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            // Booking info is always suppressed here, whatever the view model
                            // holds.
                            CustomerHeader(
                                customerVisitsViewModel = viewModel,
                                showBookingInfo = false,
                                bottomSheetController = controller
                            )

                            // Collected on every composition, even when no menu header is shown,
                            // so each new count triggers a recomposition of this column.
                            val visitCount = viewModel.visitCountFlow.collectAsState().value
                            // Every selection except MENU shows the header; with MENU selected, no
                            // badge or header appears.
                            if (menuItem != CustomerDetailsMenuItem.MENU) {
                                MenuHeader(
                                    menuItemSelected =  menuItem,
                                    onGridMenuClick = onMenuClick,
                                    badgeCount = visitCount
                                )
                            }

                            // Caller content runs in this ColumnScope, so it stacks directly
                            // beneath the fixed headers.
                            headerContent()
                        }

                        // This reads the controller's own state rather than uiState, which decides
                        // the sheet state above; the footer appears only when the controller
                        // reports Hidden.
                        if (controller.state.value == BottomSheetState.Hidden) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .padding(10.dp),
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                // A null footer still leaves an empty, padded, full-width box
                                // aligned to the bottom.
                                if (footerContent != null) {
                                    footerContent()
                                }
                            }
                        }
                    }
                }
            )
        }
    )
}
