/*
 * Draws a body-map row for a task: an icon, a 16dp gap and a small tinted card. Tapping the card
 * starts the body maps screen through an Android intent. The task's id and read-only flag pass
 * straight from the BodyMapTask argument into the launch arguments, and every other launch
 * argument is fixed.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArguments
import com.draremex.passsystem.clean.presentation.ui.bodymaps.createBodyMapsIntent
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel

@Composable
fun TaskInformationBodyMap(bodyMap: TaskInformationModel.BodyMapTask) {
    // The context is read here, during composition, because the click lambda runs outside
    // composition where LocalContext cannot be read. It is then used both to build the intent and
    // to start the activity.
    val context = LocalContext.current
    Column(modifier = Modifier.padding(top = 8.dp)) {
        Row {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_body_map),
                contentDescription = null,
                tint = Color(red = 119, green = 109, blue = 148)
            )
            // Only sets the gap between the icon and the card.
            Spacer(
                modifier = Modifier
                    .width(16.dp)
                    .background(Color.Red)
            )
            // The click modifier covers the whole card, and every tap builds a new intent from the
            // current bodyMap values.
            Card(
                modifier = Modifier
                    .width(86.dp)
                    .clickable {
                        // The task is identified by its id rather than by a task object, so task
                        // stays null.
                        val intent = createBodyMapsIntent(
                            context, BodyMapsLaunchArguments(
                                openBodyMapSheet = false,
                                task = null,
                                isTaskToCarry = true,
                                taskID = bodyMap.id,
                                isReadOnly = bodyMap.isReadOnly,
                                null
                            )
                        )
                        context.startActivity(
                            intent
                        )
                    },
                shape = RoundedCornerShape(8.dp),
                backgroundColor = Color(0xFFBFDFFF),
            ) {
            }
        }
    }
}

@Composable
@Preview
fun TaskInformationBodyMap_Preview() {
    // The preview shows the editable case. Its empty id is passed on only if the card is tapped.
    TaskInformationBodyMap(
        bodyMap = TaskInformationModel.BodyMapTask(
            id = "",
            isReadOnly = false
        )
    )
}
