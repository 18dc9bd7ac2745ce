/*
 * Draws a task's body map entry as a row holding an icon, a gap and a tappable card. Tapping the
 * card builds launch arguments from the TaskDetails.BodyMap. It then starts the body maps screen
 * through createBodyMapsIntent, using the context of the current composition. No state is kept
 * between taps; every tap builds a new intent from the current body map.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.information.TaskDetails
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArguments
import com.draremex.passsystem.clean.presentation.ui.bodymaps.createBodyMapsIntent

/**
 * Shows a note icon beside a fixed-width card. Tapping the card opens the body map from the
 * current context.
 */
@Composable
fun TaskInformationBodyMap(bodyMap: TaskDetails.BodyMap) {
    // The context is captured here, not inside the click, because CompositionLocals can only be
    // read during composition.
    val context = LocalContext.current
    Column (
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_important_note),
                contentDescription = null,
                tint = Color(red = 119, green = 109, blue = 148)
            )

            // The spacer sets a width only and no height.
            Spacer(modifier = Modifier
                .width(16.dp)
                .background(color = Color.Red))

            Card(
                modifier = Modifier
                    .width(86.dp)
                    .clickable(onClick = remember(context, bodyMap) {
                        {
                            // Opens the body map read-only with the task's body map content.
                            val arguments = BodyMapsLaunchArguments(false, null, true, bodyMap.bodyMapContent, bodyMap.isLegacy, null)
                            // A new intent is built on every tap, so the launched screen always
                            // gets the body map content from the latest composition.
                            context.startActivity(createBodyMapsIntent(context, arguments))
                        }
                    }),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = Color(color = 0xFFBFDFFF),
            ) {
                // The label is a literal string, so it stays the same whatever the locale.
                Text(text = "Add a body map")
            }
        }
    }
}
