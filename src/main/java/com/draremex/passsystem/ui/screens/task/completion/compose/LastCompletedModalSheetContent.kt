/*
 * Renders the body of a bottom sheet: a header row with a slider image, a centred "Disclaimer"
 * title and a close icon, then a divider and a warning message. The message comes from one of two
 * string resources, chosen by whether the given source is REMOTE. The composable keeps no state.
 * Tapping the close icon only calls onCloseClicked, so the caller must hide the sheet.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passsystem.R
import app.theme.AppTypographyDefaults

@Composable
fun LastCompletedModalSheetContent(source: DoneTasksSource,onCloseClicked: () -> Unit) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 10dp gap above the header, matched by the one below it.
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start

        ) {
            // A null contentDescription lets screen readers skip this image.
            Image(painter = painterResource(id = R.drawable.ic_bottom_modal_sheet_slider),
                contentDescription = null )
            // This spacer and the one after the title have equal weight and share the row's spare
            // width evenly. The title therefore sits midway between the two images.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "Disclaimer",
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W800,
                    fontStyle = FontStyle.Normal,
                    fontFamily = AppTypographyDefaults.fontFamily,
                    lineHeight = 20.sp
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            // The close icon is the only interactive element in the sheet, and it has no
            // contentDescription.
            Image(painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable {
                    // The tap is passed to the caller unchanged and nothing is closed here.
                    onCloseClicked()
                })
        }
        Spacer(modifier = Modifier.height(10.dp))
        Divider(
            color = colorResource(id = R.color.divider_color),
            thickness = 1.dp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Only DoneTasksSource.REMOTE selects the remote text. Every other value falls to the
        // local text.
        Text(
            text = if(source == DoneTasksSource.REMOTE) stringResource(R.string.un_completed_visits_warning_from_remote) else stringResource(R.string.un_completed_visits_warning_from_local),
            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W300,
                fontStyle = FontStyle.Normal,
                fontFamily = AppTypographyDefaults.fontFamily,
                lineHeight = 24.sp
            )
        )
        // The bottom gap keeps the message away from the sheet's lower edge.
        Spacer(modifier = Modifier.height(10.dp))


    }
}
