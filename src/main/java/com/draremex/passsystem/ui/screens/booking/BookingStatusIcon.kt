/*
 * Draws a 24 dp status icon for a booking, choosing the image from the status value and labelling
 * it with the status text followed by ", icon".
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.task.completion.compose.NotCompletedTaskImage
import com.draremex.passsystem.R

@Composable
fun BookingUiModel.Status.toBookingStatusIcon() {
    val id: Int
    val size = 24.dp
    val description = this.toString() + ", icon"
    when (this) {
        // Ready reuses the shared not-completed task image instead of loading a drawable resource,
        // so the local id stays unassigned on this branch.
        BookingUiModel.Status.Ready -> NotCompletedTaskImage(size, description)
        BookingUiModel.Status.Started -> {
            id = 2131231405
            Image(painterResource(id = id), description, Modifier.size(size))
        }
        BookingUiModel.Status.Finished -> {
            id = R.drawable.ic_booking_status_icon
            Image(painterResource(id = id), description, Modifier.size(size))
        }
    }
}
