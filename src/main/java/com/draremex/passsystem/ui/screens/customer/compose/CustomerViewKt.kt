/*
 * Composables for a customer screen that share one BottomSheetController. CustomerView creates the
 * controller, keeps it across recompositions and exposes it through LocalBottomSheetController
 * before handing layout to CustomerScreenContent. CustomerHeader turns taps on concerns and access
 * details into new sheet states on that controller. BottomSheetContent reads the current sheet
 * state and draws the matching modal body. MenuHeader is a separate bar showing the selected menu
 * title and a grid-menu button with a numeric badge.
 */
@file:JvmName("CustomerViewKt")

package com.draremex.passsystem.ui.screens.customer.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.booking.NonContactBookingDetailsModalSheetContent
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerScreenCustomerInfoHeader
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfoHeader
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.visit.VisitTimings
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle
import com.draremex.passsystem.ui.widgets.BadgeStyle
import com.draremex.passsystem.ui.widgets.ItemWithBadge

/**
 * The default is null, so a composable read outside a CustomerView provider gets null rather than
 * a controller and has to cope with that itself.
 */
val LocalBottomSheetController = compositionLocalOf<BottomSheetController?> { null }
/**
 * Draws the sheet body for the current state, passing the controller into each body so that body
 * can change or close the sheet itself.
 */
@Composable
fun BottomSheetContent(
    sheetState: MutableState<BottomSheetState>,
    bottomSheetController: BottomSheetController,
) {
    // Reading value during composition subscribes this composable, so it recomposes whenever the
    // sheet state is replaced.
    val state = sheetState.value
    when(state) {
        is BottomSheetState.ConcernDetails -> ConcernModalSheetContent(concern = state.concern, bottomSheetController = bottomSheetController)
        is BottomSheetState.AccessDetails -> AccessDetailsModalSheetContent(details = state.content, bottomSheetController = bottomSheetController)
        is BottomSheetState.NonContactBookingDetails -> NonContactBookingDetailsModalSheetContent(bookingDetails = state, bottomSheetController = bottomSheetController)
        // Nothing to show for any other state, so the sheet is hidden
        else -> bottomSheetController.setState(state = BottomSheetState.Hidden)
    }
}
/**
 * Connects the customer info header to the bottom sheet. isReadOnly is passed on as isCollapsed
 * and showBookingInfo as isVisitView, so callers steer the header's layout through these flags.
 */
@Composable
fun CustomerHeader(
    customerVisitsViewModel: CustomerVisitsViewModel,
    showBookingInfo: Boolean,
    bottomSheetController: BottomSheetController,
    visitTimings: VisitTimings? = null,
    isReadOnly: Boolean = false,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
) {
    // Keying remember on the controller keeps the same lambda instance across recompositions, so
    // the header is not handed a new callback each time; a new lambda is built only when a
    // different controller is passed in.
    val onConcernClicked: (Condition) -> Unit = remember(bottomSheetController) {
        {
            bottomSheetController.setState(state = BottomSheetState.ConcernDetails(concern = it))
        }
    }
    // Of the two strings the header reports, only title is read, and it becomes the AccessDetails
    // state's content.
    val onAccessClicked: (String, String) -> Unit = remember(bottomSheetController) {
        { title, content ->
            bottomSheetController.setState(state = BottomSheetState.AccessDetails(content = title))
        }
    }
    CustomerScreenCustomerInfoHeader(
        onConcernClick = onConcernClicked,
        onAccessDetailsClickListener = onAccessClicked,
        onProfilePicActionClicked = onPrimaryClick,
        onProfilePicClicked = onSecondaryClick,
        vm = customerVisitsViewModel,
        isCollapsed = isReadOnly,
        isVisitView = showBookingInfo,
        visitTimings = visitTimings,
    )
}
/**
 * Owns the screen's bottom-sheet controller and wraps the screen layout in a provider, so nested
 * composables can reach the controller through LocalBottomSheetController instead of receiving it
 * as a parameter.
 */
@SuppressLint("ResourceAsColor")
@Composable
fun CustomerView(
    customerVisitsViewModel: CustomerVisitsViewModel,
    customerBid: String?,
    menuItem: CustomerDetailsMenuItem,
    onToolbarBackPressed: () -> Unit,
    onGridMenuClick: () -> Unit,
    headerContent: (@Composable () -> Unit)?,
    screenContent: @Composable () -> Unit,
) {
    // remember with no keys keeps one controller for as long as this composable stays in
    // composition; building a new one on each recomposition would drop the current sheet state.
    val bottomSheetController = remember { BottomSheetController() }
    // The controller's state object is captured once, which relies on the controller keeping that
    // same object for its whole life.
    val bottomSheetState = remember { bottomSheetController.state }
    // This may be null when no media player state is provided higher up; the call below replaces
    // null with MediaPlayerState.None.
    val mediaPlayerState = LocalMediaPlayerState.current
    CompositionLocalProvider(
        LocalBottomSheetController provides bottomSheetController
    ) {
        // A null customerBid becomes an empty taskId. screenContent fills the headerContent slot,
        // and this composable's headerContent parameter goes into the footerContent slot.
        CustomerScreenContent(
            uiState = bottomSheetState,
            controller = bottomSheetController,
            taskId = customerBid ?: "",
            onAction = onToolbarBackPressed,
            mediaState = mediaPlayerState ?: MediaPlayerState.None,
            viewModel = customerVisitsViewModel,
            menuItem = menuItem,
            onMenuClick = onGridMenuClick,
            headerContent = { screenContent() },
            footerContent = headerContent,
        )
    }
}
/**
 * Header bar with the selected menu's title at the start and a grid-menu button at the end,
 * followed by a divider.
 */
@Composable
fun MenuHeader(
    menuItemSelected: CustomerDetailsMenuItem,
    onGridMenuClick: () -> Unit,
    badgeCount: Int = 0,
) {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.padding(
                    PaddingValues(
                        start = 16.dp,
                        end = 16.dp
                    )
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title is computed once and used both as the visible text and as its
                // accessibility description.
                val menuTitle = getMenuTitle(menuItemSelected)
                Text(
                    modifier = Modifier.semantics { this.contentDescription = menuTitle },
                    text = menuTitle,
                    style = headerTextStyle,
                    color = colorResource(R.color.black)
                )
                // A weighted spacer takes all the free width in the row, pushing the grid-menu
                // button to the end edge.
                Spacer(modifier = Modifier.weight(1f))
                // onGridMenuClick is passed to the badge wrapper and also attached to the inner
                // row's clickable, so either one can fire it.
                ItemWithBadge(
                    badgeStyle = BadgeStyle.Number(
                        itemCount = badgeCount,
                    ),
                    onClick = onGridMenuClick,
                    content = {
                        Row(
                            modifier = Modifier
                                .semantics { role = Role.Button }
                                .clickable {
                                    onGridMenuClick()
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_grid_menu),
                                contentDescription = stringResource(id = R.string.grid_menu),
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = stringResource(id = R.string.grid_menu),
                                style = headerTextStyle,
                                color = colorResource(R.color.black)
                            )
                            // The trailing 12dp gap is added only when badgeCount is positive.
                            // With the default of 0, the row ends right after the text.
                            if (badgeCount > 0) {
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // A 1dp line under the header separates it from the content below.
            Divider(
                color = Color(233, 233, 233),
                thickness = 1.dp
            )
        }
    }
}
