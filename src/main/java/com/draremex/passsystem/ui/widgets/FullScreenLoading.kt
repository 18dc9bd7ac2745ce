/*
 * Shows a full-screen overlay that fills its parent with a background color and swallows clicks,
 * with a centered spinner and an optional caption. In previews the spinner has fixed progress so
 * it renders as a still frame. The caption only appears when the text is not empty.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

@Composable
fun FullScreenLoading(
    text: String = "",
    color: Color = Color.White
) = Box(
    contentAlignment = Alignment.Center,
    modifier = Modifier
        .fillMaxSize()
        .background(color)
        // Consumes clicks so they don't reach the content below
        .clickable {}
        .semantics {}
) {
    // The Box centers this whole column, so the spinner and caption stay together as one group,
    // and the padding keeps long captions off the screen edges.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Determinate indicator when rendered in inspection mode (previews)
        if (LocalInspectionMode.current) {
            // The progress lambda returns a constant, so previews draw a half-filled ring instead
            // of an animation.
            CircularProgressIndicator(
                progress = { 0.5f },
                modifier = Modifier.size(48.dp),
                color = ColorPalette.dune
            )
        } else {
            // With no progress argument, this is the indeterminate, continuously animating spinner
            // used at runtime.
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = ColorPalette.dune
            )
        }

        // The default text is empty, so a plain call shows the spinner alone with no extra gap.
        if (text.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // The centered alignment keeps wrapped caption lines lined up under the spinner.
            Text(
                text = text,
                color = ColorPalette.dune,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
