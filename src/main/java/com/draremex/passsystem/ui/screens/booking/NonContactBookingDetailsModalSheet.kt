/*
 * Builds the bottom-sheet body for a booking with no linked contact, reading every shown value
 * from a BottomSheetState.NonContactBookingDetails. It lays out a header with the name and a close
 * button, then the booking time, then optional location and notes rows. Closing is handed to
 * BottomSheetController by setting BottomSheetState.Hidden. Tapping the location fires a geo: VIEW
 * intent, and if that fails a local flag is set that shows NoAvailableAppsDialog. The composable
 * remembers only that flag and the scroll state of the notes text.
 */
package com.draremex.passsystem.ui.screens.booking

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.customer.compose.NoAvailableAppsDialog
import app.theme.ColorPalette

/**
 * Renders the modal content.
 */
@Composable
fun NonContactBookingDetailsModalSheetContent(
    bookingDetails: BottomSheetState.NonContactBookingDetails,
    bottomSheetController: BottomSheetController,
) {
    // The flag is held in remember, so it survives recomposition. The location click handler sets
    // it, and the dialog clears it through its setDialogVisibility callback.
    var showErrorDialog by remember { mutableStateOf(false) }
    // Setting the flag to true triggers a recomposition, and this check then draws the dialog next
    // to the sheet content.
    if (showErrorDialog) {
        NoAvailableAppsDialog(setDialogVisibility = { showErrorDialog = it })
    }

    // The context must be read here during composition and captured by the click lambda below.
    // LocalContext cannot be read inside a non-composable click handler.
    val context: Context = LocalContext.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: contact icon, the name filling the middle, and the close button at the end.
        Row(
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_contact),
                contentDescription = "Non contact booking, icon",
                modifier = Modifier.size(40.dp),
                tint = Color.Unspecified
            )

            Spacer(Modifier.width(8.dp))

            // A null name becomes an empty string, so both the visible text and its accessibility
            // label are empty rather than missing.
            val nameTagContentDescription = bookingDetails.name.orEmpty()
            Text(
                text = nameTagContentDescription,
                modifier = Modifier
                    .weight(1f) //When there's only one item in a row force the weight fill it.
                    .semantics {
                        // The semantics label is set to the same string that is displayed, so
                        // screen readers announce just the name.
                        this.contentDescription = nameTagContentDescription
                    },
                textAlign = TextAlign.Center,
                style = DateHeaderStyles.totalStyle,
            )

            Spacer(Modifier.width(8.dp))

            val closeContentDescription = "Close, button"

            // Close icon
            Image(
                painterResource(id = R.drawable.ic_close),
                contentDescription = closeContentDescription,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Closing only asks the controller to switch to Hidden. This composable
                        // keeps no visibility state of its own.
                        bottomSheetController.setState(BottomSheetState.Hidden)
                    }
            )
        }
        Divider(
            color = DateHeaderStyles.colorBorder,
            thickness = 1.dp,
        )

        Spacer(Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_calendar_month_24dp,
                ),
                contentDescription = "Calendar, icon",
                modifier = Modifier.size(20.dp),
                tint = ColorPalette.denim,
            )
            Spacer(Modifier.width(20.dp))

            // The booking time is shown as given, with no formatting or null handling here.
            val bookingTime = bookingDetails.bookingTime
            Text(
                text = bookingTime,
                modifier = Modifier
                    .weight(1f) //When there's only one item in a row force the weight fill it.
                    .semantics {
                        this.contentDescription = bookingTime
                    },
                textAlign = TextAlign.Start,
                style = DateHeaderStyles.amountStyle,
            )
        }
        // The location row appears only when location is non-null and not blank, so a value such
        // as " " shows no row at all.
        bookingDetails.location?.let { location ->
            if (location.isNotBlank()) {
                // The query form keeps the coordinates at 0,0 and puts the text in q. Uri.encode
                // escapes spaces and commas, so "Town Hall, North" becomes
                // q=Town%20Hall%2C%20North.
                val gmmIntentUri =
                    Uri.parse("geo:0,0" + "?q=" + Uri.encode(location))
                Spacer(Modifier.height(16.dp))

                Row(
                    modifier = Modifier.clickable(onClick = {
                        // No app can handle the map link: show the dialog instead
                        try {
                            // If no installed app handles geo: URIs, startActivity throws
                            // ActivityNotFoundException. The catch turns that into the dialog
                            // instead of a crash.
                            context.startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
                        } catch (e: ActivityNotFoundException) {
                            // This state write triggers recomposition, and the check near the top
                            // then shows the dialog.
                            showErrorDialog = true
                        }
                    }),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(
                            id = R.drawable.ic_pin_drop_24dp,
                        ),
                        contentDescription = "Location, icon",
                        modifier = Modifier.size(20.dp),
                        tint = ColorPalette.denim,
                    )
                    Spacer(Modifier.width(20.dp))

                    Text(
                        text = location,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .semantics {
                                this.contentDescription = location
                            },
                        textAlign = TextAlign.Start,
                        style = DateHeaderStyles.amountStyle,
                    )

                    // This icon has no click handler of its own. The whole row carries the tap
                    // that opens the map.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_navigate),
                        contentDescription = "Navigate to address, icon",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(
                                start = 2.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 1.dp,
                            ),
                        tint = ColorPalette.denim,
                    )
                }
            }
        }

        // Unlike location, notes get a row whenever they are non-null, even when empty or blank.
        bookingDetails.notes?.let { notes ->
            Spacer(Modifier.height(16.dp))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = R.drawable.ic_info_24dp,
                    ),
                    contentDescription = "Info, icon",
                    modifier = Modifier.size(20.dp),
                    tint = ColorPalette.denim,
                )
                Spacer(Modifier.width(20.dp))

                Text(
                    text = notes,
                    // A Modifier is a set of instructions to augment a Composable.
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f) //When there's only one item in a row force the weight fill it.
                        .semantics {
                            this.contentDescription = notes
                        },
                    textAlign = TextAlign.Start,
                    style = DateHeaderStyles.amountStyle,
                )
            }
        }
    }
}
