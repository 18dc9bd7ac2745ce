/*
 * Shows a full-width coloured banner warning that a visit is locked. Its message is built from a
 * format string, the given name, and the customised "visit" term read from LocalCustomisedTerms.
 * The text takes most of the row and a tinted close icon takes a small weighted share, followed by
 * a fixed gap. Tapping the icon only calls onCloseClicked, so the caller decides whether to remove
 * the banner.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import app.theme.AppTypographyDefaults

@Composable
fun VisitLockedWarningBanner(name: String,onCloseClicked: () -> Unit) {

    // Reading .current takes the value from the nearest ancestor provider and recomposes the
    // banner when that value changes.
    val customisedTermsEntity = LocalCustomisedTerms.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.visit_completion_title_color)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start

    ) {

        // Arguments fill the format placeholders in order: the name first, then the visit term
        // twice.
        val textStaff = stringResource(
            id = R.string.visit_locked_warning,
            name,
            customisedTermsEntity.visit,
            customisedTermsEntity.visit
        )

        Text(
            text = textStaff,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 18.dp, bottom = 16.dp)
                .weight(1f)
                .clearAndSetSemantics {
                    contentDescription = textStaff
                },
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.W300,
                fontStyle = FontStyle.Normal,
                fontFamily = AppTypographyDefaults.fontFamily,
                lineHeight = 20.sp
            )
        )
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.Black),
            modifier = Modifier
                .weight(0.1f)
                .clickable {
                    onCloseClicked()
                })
        // A fixed trailing gap after the icon, kept outside the weighted split.
        Spacer(modifier = Modifier.width(16.dp))


    }
}
