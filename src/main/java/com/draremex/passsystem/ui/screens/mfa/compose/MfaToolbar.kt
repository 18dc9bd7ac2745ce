/*
 * Draws a purple top bar with a white back arrow pinned to the left edge and the given title
 * centred across the full bar width, calling onBackPressed when the arrow is tapped.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign

@Composable
fun MfaToolbar(
    title: String,
    onBackPressed: () -> Unit
) {
    TopAppBar(
        backgroundColor = Color(0xFF6D1B98),
    ) {
        // A full-width Box lets the title centre on the whole bar rather than on the space left
        // beside the back button.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Back button to the left of Title
            IconButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the Icon's own description, so screen readers
                        // announce this single label once.
                        contentDescription = "Back, button"
                    },
                content = { Icon(imageVector = Icons.Filled.ArrowBack, tint = Color.White, contentDescription = "Back, button")},
                onClick = {
                    onBackPressed()
                }
            )

            // Title positioned in the middle
            Text(
                text = title,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MfaStyles.headlineStyle,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        // The title's semantics are replaced too, so a title of "Verify" is read
                        // aloud as "Verify, heading", as plain text rather than a heading role.
                        contentDescription = "$title, heading"
                    }
            )
        }
    }
}
