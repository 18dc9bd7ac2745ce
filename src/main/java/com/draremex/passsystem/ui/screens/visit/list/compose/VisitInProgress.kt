/*
 * Renders an italic status line reading "In progress with <careWorkerName>" for a visit, with only
 * the "In progress " part in bold. Both pieces are laid out side by side in a top-aligned Row
 * inside a Column. Their colour is the in-progress status border colour, which changes with
 * selected.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.draremex.passsystem.ui.extensions.toBorderColor
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus

@Composable
fun VisitInProgressWithCareWorker(
    careWorkerName: String,
    selected: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both Text calls start from this one style so they share colour and italics, and the
            // first adds bold on top. The trailing space in "In progress " is what separates it
            // from "with", since the Row adds no spacing.
            val textStyle = subtitleTextStyle.copy(
                color = VisitCompletionStatus.InProgress.toBorderColor(selected),
                fontStyle = FontStyle.Italic,
            )

            // "In progress " text
            Text(
                text = "In progress ",
                style = textStyle.copy(fontWeight = FontWeight.Bold),
            )

            // "with [careworker]" text
            Text(
                text = "with $careWorkerName",
                style = textStyle,
            )
        }
    }
}
