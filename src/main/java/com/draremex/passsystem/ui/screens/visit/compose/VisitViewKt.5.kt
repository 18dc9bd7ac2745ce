package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import app.theme.AppTypography2

@Composable
fun VisitListHeader(
    completed: Int,
    total: Int,
    showDetails: MutableState<Boolean>,
    isExpandAllVisible: Boolean
) {
    val item = LocalCustomisedTerms.current
    val termsStyle =
        TextStyle(
            color = colorResource(id = R.color.colorBluePrimary_1A1C1E),
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            fontStyle = FontStyle.Normal,
            fontFamily = AppTypography2.fontFamily,
            lineHeight = 20.sp
        )

    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
        ) {
            // Arguments follow the placeholder order of task_visit_progress: the customised task
            // term, then completed, then total (for example 3 of 5).
            val taskProgress = stringResource(
                R.string.task_visit_progress,
                item.task,
                completed,
                total
            )
            // weight(1f) gives the progress text all width left over after the button, pushing the
            // button to the row's end.
            Text(
                modifier =
                Modifier
                    .weight(1f)
                    .semantics(
                        mergeDescendants = false,
                        properties = {
                            TaskProgressSemantics(completed, total)
                        }
                    ), text = taskProgress, style = termsStyle
            )
            // The remembered label lives only while this branch is composed, so hiding and
            // reshowing the button resets it to "Expand all" whatever showDetails holds.
            if (isExpandAllVisible) {
                // remember the button text
                var buttonText by remember { mutableStateOf("Expand all") }
                Row(  //Expand/collapse task details button
                    modifier =
                    Modifier
                        .clickable(
                            onClick = {
                                // Toggle buttonState and button text while read "Expand All" or "Collapse"
                                if (!showDetails.value) {
                                    showDetails.value = true
                                    buttonText = "Collapse"
                                } else {
                                    showDetails.value = false
                                    buttonText = "Expand all"
                                }
                            }
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_expand_task_details),
                        contentDescription = "Show task details"
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // add the button text("Expand all" or "Collapse")
                    Text(
                        text = buttonText,
                        style =
                        termsStyle
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Divider(
            thickness = 1.dp,
            color = colorResource(id = R.color.colorBluePrimary_1A1C1E)
        )
    }
}

@Composable
fun VisitNotes(notes: String, modifier: Modifier = Modifier, isVisitVisible: Boolean = false) {
    val visibility = LocalCustomisedTerms.current

    // roundedCornerGreyModifier is chained after the padding, so it acts on the inset area, not
    // the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth().padding(start = 6.dp, end = 16.dp)
            .then(roundedCornerGreyModifier()),
        contentAlignment = Alignment.TopStart
    )
    {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 10.dp, end = 16.dp, bottom = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(R.drawable.ic_comments),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The caller's modifier is applied to this inner column only, not to the outer box.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Show visit name
                if (isVisitVisible) {
                    val name = stringResource(R.string.visit_name_string, visibility.visit)
                    // Same body style as the notes, weighted W500 to set the visit name apart.
                    Text(
                        text = name,
                        style = visitBodyStyle.copy(fontWeight = FontWeight.W500),
                    )
                }
                Text(
                    text = notes,
                    style = visitBodyStyle,
                )
            }
        }
    }
}
