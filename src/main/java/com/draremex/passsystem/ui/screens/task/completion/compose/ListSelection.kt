/*
 * Compose building blocks for a list-style selection screen: a section header made of a circular
 * icon badge and a title, and a list item made of a label, a caller-supplied trailing control and
 * a thin divider. Both route their text through two helpers that share size, line height and font
 * family and differ only in weight (W200 for titles, W300 for item labels).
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import com.draremex.passsystem.ui.ui.theme.AppFontFamily
import com.draremex.passsystem.ui.ui.theme.AppTheme

@Composable
fun ListSectionTitle(text: String, icon: Painter) {
    // The padding is applied after the circular background, so the dark circle extends 8dp past
    // the icon on every side. A null contentDescription leaves the badge unlabeled for
    // accessibility, so the title text carries the meaning.
    Row(verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material.Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .background(color = Color(77, 77, 77), shape = CircleShape)
                .padding(8.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        // The weight modifier is usable only inside the Row scope. It gives the title whatever
        // width remains after the icon and the 8dp spacer.
        TextListTitle(
            text = text,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun ListSelectionItem(text: String,modifier: Modifier= Modifier,viewBuilder: @Composable () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The matching 13.5dp spacers above and below the row add 27dp of vertical space to the
        // content height.
        Spacer(Modifier.height(13.5.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Row measures unweighted children first, so viewBuilder gets its natural width and
            // the label takes the rest, wrapping if it is long.
            TextListType(text, Modifier.weight(1f))
            Spacer(Modifier.width(4.dp))
            viewBuilder()
        }
        Spacer(Modifier.height(13.5.dp))
        // The 0.5dp full-width grey box is the divider drawn under every item.
        Box(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(Color(0xFFCCCCCC))
        )
    }
}

@Composable
fun TextListTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textColor,
    textAlign: TextAlign = TextAlign.Left
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W200,
            fontStyle = FontStyle.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 24.sp
        )
    )
}

@Composable
fun TextListType(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textColor,
    textAlign: TextAlign = TextAlign.Left
) {
    // The default color is read from AppTheme when this composes.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W300,
            fontStyle = FontStyle.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 24.sp
        )
    )
}
