/*
 * Draws one non-contact booking as a tappable card. The card shows a time line with a clock icon,
 * then the name and location beside a fixed tablet icon, and an optional one-line notes row under
 * a divider. NonContactBooking builds the card and passes the same NonContactBookingUiModel down
 * to BookingTime and NonContactBookingHeader. All text styles come from DateHeaderStyles. No state
 * is kept: the border, the notes row and the text are all worked out from the booking on each
 * recomposition.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.compose.LocalBottomSheetController
import com.draremex.passsystem.ui.screens.visit.list.compose.badgeShape

@Composable
fun NonContactBooking(
    booking: NonContactBookingUiModel
) {
    // This is read here during composition because a CompositionLocal's current value cannot be
    // read inside the non-composable clickable lambda below.
    val lc = LocalBottomSheetController.current
    // Only a Started booking gets a 1dp border; every other status gets 0dp, and toBorderColor
    // picks the colour.
    val borderStroke = when (booking.status) {
        BookingUiModel.Status.Started -> 1.dp
        else -> 0.dp
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // Modifier order matters here. The 12dp start padding is applied before the background, so
        // it leaves a strip outside the tinted card. The 24dp start padding comes after the border
        // and before clickable, so it indents the content, and taps only register inside that
        // padded area.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)
                .background(
                    Color(0xB3EBF3F8),
                    shape = RoundedCornerShape(5.dp)
                )
                .border(borderStroke, booking.status.toBorderColor(), badgeShape)
                .padding(start = 24.dp)
                .clickable {
                    // This runs on each tap and hands the whole booking model to the controller's
                    // openBooking.
                    lc.openBooking(booking)
                }
        ) {
            Spacer(Modifier.height(10.dp))
            BookingTime(booking = booking)
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the name and location column all the width the icon column
                // leaves, so long text cannot push the icon out of the row.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f)
                ) {
                    NonContactBookingHeader(booking)
                }
                Spacer(Modifier.width(4.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.padding(end = 8.dp)
                ) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it
                    // with the default content colour.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.tablet),
                        tint = Color.Unspecified,
                        contentDescription = "Non contact booking, icon",
                        modifier = Modifier.size(44.dp)
                    )
                }
            }
            // Null, empty or whitespace-only notes skip the divider, its spacers and the notes row
            // all at once.
            booking.notes?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(8.dp))
                HorizontalDivider(color = DateHeaderStyles.colorBorder, thickness = 1.dp)
                Spacer(Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        ImageVector.vectorResource(R.drawable.hospital),
                        contentDescription = "Notes, icon",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(16.dp)
                    )
                    // Notes are cut to one line with an ellipsis, so long notes never change the
                    // card's height beyond one row.
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DateHeaderStyles.bodyMediumStyle,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
            }
            // This bottom gap is added whether or not the notes row is shown.
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
fun NonContactBookingHeader(booking: NonContactBookingUiModel) {
    // clearAndSetSemantics replaces any semantics below with a description equal to the shown
    // text, so screen readers announce exactly the name.
    Text(
        text = booking.name,
        style = DateHeaderStyles.totalStyle,
        modifier = Modifier.clearAndSetSemantics { contentDescription = booking.name }
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = booking.location,
        style = DateHeaderStyles.bodyLightStyle,
        modifier = Modifier.clearAndSetSemantics { contentDescription = booking.location }
    )
}

@Composable
fun BookingTime(booking: NonContactBookingUiModel) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description marks the clock as decorative; the time text next to it carries the
        // meaning.
        Icon(
            ImageVector.vectorResource(R.drawable.clock),
            contentDescription = null,
            tint = Color(0xFF3677A0)
        )
        Spacer(Modifier.width(3.dp))
        // Each value is put in through its string form, so from "09:00", to "10:00" and duration
        // "1h" would display "09:00 - 10:00 (1h)".
        Text(
            text = "${booking.from} - ${booking.to} (${booking.duration})",
            color = Color(0xFF3677A0),
            style = DateHeaderStyles.bodyStyle
        )
    }
}
