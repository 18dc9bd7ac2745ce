/*
 * Renders the body of a bottom sheet that shows a booking's name and title, plus optional address
 * and info rows, and lets the user close the sheet or open the address in a map app. The main
 * composable reads its fields from a BottomSheetAction.BookingDetails and sends a DismissAction
 * through the BottomSheetController when the close image is tapped. It keeps one remembered flag,
 * which the address row sets when launching a map intent fails; while the flag is true,
 * NoAvailableAppsDialog is shown. A preview composable places the content in an expanded
 * ModalBottomSheet with sample details from a preview parameter provider.
 */
package com.draremex.passsystem.ui.screens.booking

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.customer.compose.NoAvailableAppsDialog
import com.draremex.passsystem.ui.screens.BottomSheetAction
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.ui.theme.Hint

/**
 * Non contact bottom sheet content, displays the booking details
 */
@Composable
fun NonContactBookingDetailsModalSheetContent(
    bookingDetails: BottomSheetAction.BookingDetails,
    bottomSheetController: BottomSheetController
) {
    // The flag survives recomposition through remember. The address row's click handler sets it to
    // true, and the dialog's callback sets it to whatever Boolean the dialog passes back.
    var showNoAvailableAppsDialog by remember {
        mutableStateOf(false)
    }
    // The dialog is composed before the Column, so it appears over the sheet content whenever the
    // flag is true.
    if (showNoAvailableAppsDialog) {
        NoAvailableAppsDialog {
            showNoAvailableAppsDialog = it
        }
    }
    // The context is read here, during composition, because the click lambdas below run outside
    // composition and cannot read a CompositionLocal themselves.
    val context = LocalContext.current
    Column {
        Row(
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_contact_booking),
                contentDescription = "Non contact booking, icon",
                modifier = Modifier.size(40.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(8.dp))
            // orEmpty turns a null name into an empty string, so Text always gets a String; on
            // null the heading is blank and its spoken label becomes ", heading".
            val name = bookingDetails.name.orEmpty()
            // weight(1f) makes the centred heading take whatever width is left between the booking
            // icon and the close image.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .semantics { contentDescription = "$name, heading" },
                textAlign = TextAlign.Center,
                style = BookingTextStyles.heading
            )
            Spacer(Modifier.width(8.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close, button",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Closing is sent to the controller as an action; this composable never
                        // touches the sheet state directly.
                        bottomSheetController.perform(BottomSheetAction.DismissAction)
                    }
            )
        }

        Divider(color = BookingTextStyles.dividerColor, thickness = 1.dp)

        Spacer(Modifier.height(16.dp))

        Row {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_calendar),
                contentDescription = "Calendar, icon",
                modifier = Modifier.size(20.dp),
                tint = Hint
            )
            Spacer(Modifier.width(20.dp))
            // The spoken label repeats the title with ", text" appended, matching the pattern used
            // for every row in this sheet.
            Text(
                text = bookingDetails.title,
                modifier = Modifier
                    .weight(1f)
                    .semantics { contentDescription = "${bookingDetails.title}, text" },
                textAlign = TextAlign.Start,
                style = BookingTextStyles.body
            )
        }

        // Displays the address if available, this also triggers the map app
        bookingDetails.address?.let {
            // A whitespace-only address is treated like null, so no empty clickable row with a
            // location icon appears.
            if (it.isNotBlank()) {
                // A geo URI with 0,0 coordinates and a q parameter asks a map app to search for
                // the text. For example, "1 Main St" becomes "geo:0,0?q=1%20Main%20St" after
                // Uri.encode escapes the spaces.
                val uri = Uri.parse("geo:0,0" + "?q=" + Uri.encode(it))

                Spacer(Modifier.height(16.dp))

                Row(
                    modifier = Modifier.clickable {
                        // When no installed activity handles ACTION_VIEW for this URI,
                        // startActivity throws ActivityNotFoundException. The catch sets the flag
                        // so the dialog appears instead of a crash; other exceptions are not
                        // caught here.
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            showNoAvailableAppsDialog = true
                        }
                    }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_location),
                        contentDescription = "Location, icon",
                        modifier = Modifier.size(20.dp),
                        tint = Hint
                    )
                    Spacer(Modifier.width(20.dp))
                    // weight with fill = false lets the text take only the width it needs, so the
                    // arrow icon sits right after a short address, while a long address still
                    // wraps within the remaining width.
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .semantics { contentDescription = "${bookingDetails.address}, text" },
                        textAlign = TextAlign.Start,
                        style = BookingTextStyles.body
                    )
                    // The trailing arrow marks the whole row as a link that leaves the app; it
                    // shares the row's single click handler.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_upright),
                        contentDescription = "Navigate to address, icon",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 2.dp, bottom = 1.dp),
                        tint = Hint
                    )
                }
            }
        }
        // Unlike the address, info is shown whenever it is non-null, even if it is blank.
        bookingDetails.info?.let {
            Spacer(Modifier.height(16.dp))

            Row {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_info),
                    contentDescription = "Info, icon",
                    modifier = Modifier.size(20.dp),
                    tint = Hint
                )
                Spacer(Modifier.width(20.dp))
                // verticalScroll with a remembered ScrollState lets long info text scroll inside
                // its row, keeping its scroll position across recompositions.
                Text(
                    text = it,
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f)
                        .semantics { contentDescription = "${bookingDetails.info}, text" },
                    textAlign = TextAlign.Start,
                    style = BookingTextStyles.body
                )
            }
        }
    }
}

@Preview(
    name = "Non contact booking details bottom sheet",
    backgroundColor = 0xFFFFFF,
    showBackground = true,
    showSystemUi = true,
    group = "Bottom sheet"
)
@Composable
fun NonContactBookingDetailsModalSheetContent_Preview(
    @PreviewParameter(provider = BookingDetailsPreviewParameterProvider::class)
    bookingDetails: BottomSheetAction.BookingDetails
) {
    // The state is created directly instead of through remember, and starts Expanded so the
    // preview renders the sheet already open.
    val modalBottomSheetState =
        ModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded)
    ModalBottomSheet(
        modalBottomSheetState = modalBottomSheetState,
        sheetContent = {
            Column {
                // Sample details come from BookingDetailsPreviewParameterProvider, and the
                // controller is constructed with null as its only argument.
                NonContactBookingDetailsModalSheetContent(
                    bookingDetails = bookingDetails,
                    bottomSheetController = BottomSheetController(null)
                )
            }
        },
        contentPadding = PaddingValues(bottom = 48.dp),
        content = {}
    )
}
