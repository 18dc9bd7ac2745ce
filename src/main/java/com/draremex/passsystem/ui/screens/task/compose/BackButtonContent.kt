/*
 * Draws a back control as a vertically centred row: a white back arrow, then, only when a label is
 * given, an 8 dp gap and the label in white centred text.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class BackButtonContent(val label: String?) {
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null content description the arrow is decorative to accessibility services,
            // so any spoken name comes from the label.
            Icon(Icons.Default.ArrowBack, null, tint = Color.White)
            label?.let {
                Spacer(modifier = Modifier.width(8.dp))
                // Clearing the text's semantics and setting only a content description makes the
                // label announced as one description rather than as plain text.
                Text(
                    text = label,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = label },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = titleStyle
                )
            }
        }
    }
}
