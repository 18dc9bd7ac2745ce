/*
 * Builds the small caption rows for the task screen. Both rows put red or default caption text
 * next to an information icon that forwards taps to the caller. The text drops its semantics, so
 * the icon's content description is the only accessible label. When the last completion time is
 * still null, a spinner takes the icon's place.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.ui.widgets.addSpacer

/**
 * Shared by both rows: 13sp light text on a 16sp line, in the app typography font family.
 */
val captionStyle = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 16.sp
)

/**
 * A null color leaves the drawable untinted; any other color tints the whole image.
 */
@Composable
fun Disclaimer(color: Color? = null, onClick: () -> Unit) {
    Image(
        painter = painterResource(id = R.drawable.inf_button),
        contentDescription = "Disclaimer, button",
        modifier = Modifier.clickable { onClick() },
        colorFilter = if (color != null) ColorFilter.tint(color) else null
    )
}

@Composable
fun LastAttemptRow(attempts: Int, lastAttemptTime: String, onInformationClicked: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material.Text(
            text = "$attempts previous attempt${if (attempts > 1) "s" else ""}, last at $lastAttemptTime",
            color = colorResource(id = R.color.red),
            style = captionStyle,
            modifier = Modifier.clearAndSetSemantics { }
        )
        addSpacer(5, Modifier)
        Disclaimer(color = colorResource(id = R.color.red), onClick = onInformationClicked)
    }
}

@Composable
fun LastCompletedRow(lastCompleted: String?, onInformationClicked: () -> Unit) {
    // A null value gives the bare label, so the row lays out before the time arrives and only
    // changes its text and trailing image.
    Row(verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material.Text(
            text = lastCompleted?.let { "Last completed:  $it" } ?: "Last completed: ",
            modifier = Modifier.clearAndSetSemantics { },
            style = captionStyle
        )

        // The information icon is offered only once a time exists to explain; until then, the
        // spinner takes its slot with a wider 8 gap instead of 5.
        if (lastCompleted != null) {
            addSpacer(5, Modifier)
            Disclaimer(onClick = onInformationClicked)
        } else {
            // Spinner shown while the last completion time is not known yet
            addSpacer(8, Modifier)
            Image(painter = painterResource(id = R.drawable.small_spinner),
                contentDescription = null)
        }
    }
}
