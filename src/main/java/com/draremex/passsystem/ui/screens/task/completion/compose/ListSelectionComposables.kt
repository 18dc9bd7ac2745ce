/*
 * Builds the pieces of a list selection screen: a section title with a round icon badge, and
 * selection rows with a label, a trailing view supplied by the caller, and a thin divider
 * underneath. Both text helpers use 16sp text with 24sp line height in the app font family and
 * default to the theme text color. They differ only in weight, W200 for titles and W300 for row
 * labels.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeAccessor
import com.draremex.passsystem.ui.ui.theme.AppFontFamily as appFontFamily
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun ListSectionTitle(text: String, icon: Painter) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, so a null contentDescription keeps screen readers from
        // announcing it. The background is applied before the padding, so the grey circle covers
        // the icon plus 8dp on each side.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .background(Color(77, 77, 77), CircleShape)
                .padding(8.dp),
            tint = Color.White,
        )
        addSpacer(8f, Modifier)
        // Weight 1f lets the title fill whatever width is left after the icon and the spacer.
        TextListTitle(
            text = text, modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun ListSelectionItem(
    text: String,
    modifier: Modifier,
    viewBuilder: @Composable () -> Unit,
) {
    // The caller's modifier sizes and places the whole item, including the divider.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Equal 13.5dp gaps above and below the row make each item 27.5dp taller than its row,
        // counting the 0.5dp divider.
        Spacer(Modifier.height(13.5.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f makes the label absorb the free width, so the trailing view sits against
            // the end of the row at its natural size.
            TextListType(text = text, modifier = Modifier.weight(1f))
            addSpacer(4f, Modifier)
            viewBuilder()
        }
        Spacer(Modifier.height(13.5.dp))
        Box(modifier = Modifier
            .height(0.5.dp)
            .fillMaxWidth()
            .background(Color(204, 204, 204)))
    }
}

/**
 * The default color is read from the theme each time the function is composed without an explicit
 * color.
 */
@Composable
fun TextListTitle(
    text: String,
    modifier: Modifier,
    color: Color = ThemeAccessor.colors.textColor(),
    textAlign: TextAlign = TextAlign.Left,
) {
    Text(
        text = text, modifier = modifier, color = color, textAlign = textAlign, style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W200,
            fontStyle = FontStyle.Normal,
            fontFamily = appFontFamily,
            lineHeight = 24.sp
        )
    )
}

@Composable
fun TextListType(
    text: String,
    modifier: Modifier,
    color: Color = ThemeAccessor.colors.textColor(),
    textAlign: TextAlign = TextAlign.Left,
) {
    Text(
        text = text, modifier = modifier, color = color, textAlign = textAlign, style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W300,
            fontStyle = FontStyle.Normal,
            fontFamily = appFontFamily,
            lineHeight = 24.sp
        )
    )
}
