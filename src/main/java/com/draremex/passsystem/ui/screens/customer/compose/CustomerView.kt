/*
 * Builds the customer details screen: a scaffold whose toolbar sits above a modal bottom sheet,
 * whose body stacks the customer header, an optional menu header, caller content and an optional
 * floating button. One BottomSheetController, remembered in CustomerView, is published through
 * LocalBottomSheetContent. Header clicks call show on it. Its action state decides whether the
 * sheet state is hidden or expanded, and BottomSheetContent draws the sheet for that action.
 * DismissAction marks the closed state: it selects the hidden sheet state and lets the floating
 * button appear.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetAction
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.screens.getExpandedModalBottomSheetState
import com.draremex.passsystem.ui.screens.getHiddenModalBottomSheetState
import com.draremex.passsystem.ui.screens.booking.NonContactBookingDetailsModalSheetContent
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfoHeader
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.compose.toolbar
import com.draremex.passsystem.ui.screens.visit.TaskTimeWindow
import com.draremex.passsystem.ui.screens.visit.list.compose.buttonTextStyle

/**
 * No usable default exists, so reading current outside a CompositionLocalProvider throws through
 * error; any composable that reads it must sit inside CustomerView's provider.
 */
val LocalBottomSheetContent = compositionLocalOf<BottomSheetController> {
    error("LocalBottomSheetContent needs a default value")
}

@Composable
fun BottomSheetContent(
    sheetState: MutableState<BottomSheetAction>,
    bottomSheetController: BottomSheetController
) {
    // Binding the action to a local lets each branch smart-cast it and read that subtype's
    // payload. The else branch also catches DismissAction itself, so drawing a closed sheet calls
    // show(DismissAction) again.
    when (val action = sheetState.value) {
        is BottomSheetAction.Concern -> ConcernModalSheetContent(action.condition, bottomSheetController)
        is BottomSheetAction.AccessDetails -> AccessDetailsModalSheetContent(action.details, bottomSheetController)
        is BottomSheetAction.BookingDetails -> NonContactBookingDetailsModalSheetContent(action, bottomSheetController)
        // Any other action closes the sheet
        else -> bottomSheetController.show(BottomSheetAction.DismissAction)
    }
}

@Composable
fun CustomerHeader(
    customerVisitsViewModel: CustomerVisitsViewModel,
    isHeaderCollapsed: Boolean,
    bottomSheetController: BottomSheetController,
    visitTimings: TaskTimeWindow? = null,
    isVisitView: Boolean = false,
    onProfilePicActionClicked: (() -> Unit)? = null,
    onProfilePicClicked: (() -> Unit)? = null
) {
    // Keyed on the controller, so the lambda is rebuilt only when the controller changes and
    // CustomerInfoHeader gets the same callback across recompositions. A condition with an empty
    // name opens no sheet.
    val onConditionClick: (Condition) -> Unit = remember(bottomSheetController) { { condition: Condition ->
        if (condition.name.isNotEmpty()) {
            bottomSheetController.show(BottomSheetAction.Concern(condition))
        }
    }}
    // The second string argument is ignored; only the details string reaches the AccessDetails
    // action.
    val onAccessDetailsClick: (String, String) -> Unit = remember(bottomSheetController) { { details: String, _: String ->
        bottomSheetController.show(BottomSheetAction.AccessDetails(details))
    }}
    // The arguments are positional, so their order must match CustomerInfoHeader's parameter
    // order.
    CustomerInfoHeader(
        onConditionClick,
        onAccessDetailsClick,
        onProfilePicActionClicked,
        onProfilePicClicked,
        customerVisitsViewModel,
        isHeaderCollapsed,
        isVisitView,
        visitTimings
    )
}

@Composable
fun CustomerView(
    customerVisitsViewModel: CustomerVisitsViewModel,
    toolbarBackText: String?,
    menuItem: CustomerDetailsMenuItem,
    isHeaderCollapsed: Boolean,
    onToolbarBackPressed: () -> Unit,
    onGridMenuClick: () -> Unit,
    floatingActionButton: @Composable (() -> Unit)? = null,
    screenContent: @Composable ColumnScope.() -> Unit
) {

    // Remembered so the same controller, and its action state, survives recomposition of this
    // screen.
    val bottomSheetController = remember {
        BottomSheetController(null)
    }
        // The controller's action holder is captured once. Reading its value below during
        // composition makes this screen recompose when show replaces the action.
        val sheetState = remember { bottomSheetController.action }
        // Read outside the provider; it only decides how much scaffold padding the body gets.
        val mediaPlayerState = LocalMediaPlayerState.current

        CompositionLocalProvider(LocalBottomSheetContent provides bottomSheetController) {
            // DismissAction selects the hidden sheet state and any other action selects the
            // expanded state. Inside this provider, LocalBottomSheetContent.current and
            // bottomSheetController are the same object.
            val bottomSheetState = if (sheetState.value == BottomSheetAction.DismissAction) {
                getHiddenModalBottomSheetState(LocalBottomSheetContent.current)
            } else getExpandedModalBottomSheetState(bottomSheetController)
            Scaffold(
                modifier = Modifier.statusBarsPadding(),
                topBar = {
                    toolbar(
                        backText = toolbarBackText,
                        onBackPressed = onToolbarBackPressed
                    )
                },
                content = { paddingValues: PaddingValues ->
                    ModalBottomSheet(
                        sheetState = bottomSheetState,
                        sheetContent = {
                            BottomSheetContent(
                                sheetState,
                                LocalBottomSheetContent.current
                            )
                        },
                        paddingValues = paddingValues,
                        body = {
                            val bodyPadding: Modifier = if (mediaPlayerState is MediaPlayerState.None) {
                                // With no media player state, the body takes the scaffold padding
                                // on every side.
                                Modifier.padding(paddingValues)
                            } else {
                                // While a media player state is present, only the top padding is
                                // kept and the bottom inset is dropped.
                                Modifier.padding(top = paddingValues.calculateTopPadding())
                            }
                            Box(
                                modifier = bodyPadding
                            ) {
                                Column {
                                    // Here the header always runs in visit view, with no time
                                    // window and no profile picture callbacks, so it gets the
                                    // sheet callbacks only.
                                    CustomerHeader(
                                        customerVisitsViewModel = customerVisitsViewModel,
                                        isHeaderCollapsed = isHeaderCollapsed,
                                        visitTimings = null,
                                        bottomSheetController = LocalBottomSheetContent.current,
                                        isVisitView = true,
                                        onProfilePicActionClicked = null,
                                        onProfilePicClicked = null
                                    )
                                    // The MENU item shows no menu header; every other item gets a
                                    // title row with the grid menu button.
                                    if (menuItem != CustomerDetailsMenuItem.MENU) MenuHeader(
                                        menuItem,
                                        onGridMenuClick
                                    )
                                    // Caller content runs in this Column's ColumnScope, as its
                                    // receiver type requires, below the headers.
                                    screenContent()
                                }

                                // The floating action button is shown only while no sheet is open
                                if (bottomSheetController.action.value == BottomSheetAction.DismissAction) {
                                    // This box is aligned to the bottom centre of the outer Box,
                                    // fills the width and is inset by 10dp, so the button floats
                                    // over the body content.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.BottomCenter)
                                            .padding(10.dp),
                                        contentAlignment = Alignment.BottomCenter
                                    ) {
                                        // A null button draws nothing, but the empty box is still
                                        // laid out while no sheet is open.
                                        floatingActionButton?.invoke()
                                    }
                                }
                            }
                        }

                    )

                }
            )
        }

}


/**
 * Draws a white strip with the selected item's title on the left and a clickable menu icon and
 * label on the right, framed by 10dp spacers and ending in a 1dp divider.
 */
@Composable
fun MenuHeader(
    menuItemSelected: CustomerDetailsMenuItem,
    onGridMenuClick: () -> Unit
) {

    // with makes the white background modifier the receiver, and then(Modifier) adds an empty
    // modifier, so the Box gets just that background.
    with(Modifier.background(color = Color.White)) {
        Box(
            modifier = this.then(Modifier)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // The title is computed once and reused for both the visible text and its spoken
                // description.
                val menuTitle = getMenuTitle(menuItemSelected)
                Row (
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp
                    ),
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = menuTitle,
                        modifier = Modifier.semantics {
                            // Screen readers hear the title followed by the word button.
                            contentDescription = "$menuTitle, button"
                        },
                        color = colorResource(R.color.app_theme_color),
                        style = buttonTextStyle
                    )
                    // The weighted spacer takes all leftover row width, pushing the menu group to
                    // the end of the row.
                    Spacer(modifier = Modifier
                        .weight(1f))
                    // The whole group carries one description, while the icon and the label each
                    // get their own click handler with the same callback, so tapping either calls
                    // onGridMenuClick.
                    Row(modifier = Modifier.semantics { contentDescription = "Menu, button" },
                        horizontalArrangement = Arrangement.Start) {
                     Image(
                         painter = painterResource(id = R.drawable.task_toolbar_menu_icon),
                         contentDescription = stringResource(id = R.string.menu),
                         modifier = Modifier.clickable(
                             onClick = onGridMenuClick
                         )
                     );
                        // Keeps 5dp between the icon and its label.
                        Spacer(modifier = Modifier
                            .width(5.dp))
                     Text(
                         text = stringResource(id = R.string.menu),
                         modifier = Modifier
                             .clickable(
                                 onClick = onGridMenuClick
                             ),
                         color = colorResource(R.color.app_theme_color),
                         style = buttonTextStyle
                     );
                    }
                }
                // Matches the 10dp spacer above, so the title row sits centred between the top
                // edge and the divider.
                Spacer(modifier = Modifier.height(10.dp))

                // The colour is built from red, green and blue channels on the 0 to 255 scale,
                // each set to 233, giving a light grey line.
                Divider(
                    color = Color(233, 233, 233), thickness = 1.dp
                )
            }
        }
    }
}
