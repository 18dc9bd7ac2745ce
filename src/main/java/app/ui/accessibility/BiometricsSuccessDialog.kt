/*
 * Renders a white, rounded, vertically scrollable card that confirms biometric activation, showing
 * an optional title, a fixed success message, a check-mark icon, a primary continue button and a
 * cancel text button. The two buttons only forward clicks to the caller's lambdas. The only state
 * kept here is the scroll position.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.AppTheme
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.widgets.verticalSpacer

/**
 * A null continueLabel yields an empty button caption, and a null title drops both the title and
 * the 24dp spacer after it.
 */
@Composable
fun BiometricsSuccessDialog(
    continueLabel: String?,
    title: String? = null,
    onContinueSessionClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    AppTheme(null, null, false) {
        // The background comes before verticalScroll in the modifier chain, so the rounded white
        // card stays fixed while its content scrolls inside it when space is short.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            20.dp.verticalSpacer()
            // With no title, the layout runs from the 20dp top spacer straight to the message.
            if (title != null) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 24.dp),
                    text = title,
                    style = ThemeAccessor.typography.dialogTitle
                )

                24.dp.verticalSpacer()
            }

            // align(Start) overrides the Column's centered alignment, so the texts sit left with a
            // 24dp inset while the icon and buttons stay centered.
            Text(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp),
                text = stringResource(R.string.biometrics_activate_success_message),
                style = ThemeAccessor.typography.regular
            )
            24.dp.verticalSpacer()
            // A null contentDescription leaves the icon undescribed for accessibility services, so
            // the message text carries the meaning.
            Icon(
                modifier = Modifier.size(100.dp),
                imageVector = ImageVector.vectorResource(R.drawable.ic_biometrics_success_check_mark),
                contentDescription = null,
                tint = ColorPalette.oceanBlue
            )

            32.dp.verticalSpacer()
            Box(modifier = Modifier.padding(horizontal = 8.dp), contentAlignment = Alignment.TopStart) {
                PurpleRoundedButton(
                    buttonText = continueLabel.orEmpty(),
                    onClick = onContinueSessionClicked
                )
            }
            // The label is resolved once, so the visible caption and the semantics description
            // below always match.
            val buttonLabel = stringResource(R.string.cancel)
            TextButton(
                onClick = onCancelClicked,
                modifier = Modifier.semantics { contentDescription = buttonLabel },
                content = {
                    Text(
                        text = buttonLabel,
                        textAlign = TextAlign.Center,
                        style = ThemeAccessor.typography.dialogButton
                    )
                }
            )

            16.dp.verticalSpacer()
        }
    }
}
