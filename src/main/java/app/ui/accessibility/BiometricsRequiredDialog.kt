/*
 * Lays out a white, rounded, vertically scrollable dialog inside AppTheme. It shows a left-aligned
 * title and body, a tinted 60dp icon, a disabled button labelled with buttonText, and a cancel
 * text button. Only the cancel button does anything when tapped: it calls onCancelClicked.
 */
package app.ui.accessibility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.widgets.verticalSpacer

/**
 * A null buttonText is shown as an empty label through orEmpty.
 */
@Composable
fun show(
    title: String,
    body: String,
    buttonText: String?,
    onCancelClicked: () -> Unit
) {
    AppTheme(null, null, false) {
        // The column centres its children horizontally, so the icon and buttons sit in the middle
        // unless a child overrides the alignment.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            verticalSpacer(20.dp)
            // align(Alignment.Start) overrides the column's centring, so the title and body sit on
            // the left edge with a 24dp inset.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp),
                style = ThemeAccessor.typography.dialogTitle
            )
            verticalSpacer(16.dp)
            Text(
                text = body,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp),
                style = ThemeAccessor.typography.regular
            )
            verticalSpacer(24.dp)
            // The tint overrides the drawable's own colours with oceanBlue, and the icon is
            // announced with the fixed description given below.
            val errorIcon = ImageVector.vectorResource(id = R.drawable.time_green_background)
            Icon(
                imageVector = errorIcon,
                contentDescription = "Authentication error",
                modifier = Modifier.size(60.dp),
                tint = ColorPalette.oceanBlue
            )
            verticalSpacer(32.dp)
            // The Box adds 8dp of horizontal padding around the button.
            Box(
                modifier = Modifier.padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Shown disabled with a no-op click handler
                PurpleRoundedButton(buttonText = buttonText.orEmpty(), enabled = false, onClick = {})
            }
            // The same resolved string is both the visible label and the contentDescription, so
            // what is spoken matches what is shown.
            val text = stringResource(id = R.string.depexpo_access_cancel)
            TextButton(
                onClick = onCancelClicked,
                modifier = Modifier.semantics { contentDescription = text },
                content = { Text(text = text) }
            )
            // This spacer leaves a 16dp gap below the cancel button at the bottom of the
            // scrollable area.
            verticalSpacer(16.dp)
        }
    }
}
