/*
 * Shows the content of a dialog for when biometrics were not recognised: an optional title
 * message, a fixed explanation, an error icon, then buttons for Try again, Enter PIN (only when
 * showEnterPin is true), Enter password and Cancel. The composable holds no state of its own, and
 * nothing here closes the dialog. Each button only calls the matching callback, so the caller
 * decides what happens next. Each text button gets a screen reader description built by a small
 * setter object, remembered per resolved string.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.widgets.verticalSpacer
import java.util.Locale

/**
 * A null message drops both the title and the spacer under it. The four callbacks run only on a
 * click of their own button.
 */
@Composable
fun BiometricsNotRecognisedDialog(
    showEnterPin: Boolean,
    message: String? = null,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    AppTheme {
        // verticalScroll lets the dialog scroll when its content is taller than the available
        // height, for example at a large font scale. Children are centred unless they set their
        // own alignment, as the texts do with Start.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            20.dp.verticalSpacer()
            // With a null message, the explanation text sits straight under the 20dp top spacer.
            message?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .align(alignment = Alignment.Start)
                        .padding(start = 24.dp),
                    style = ThemeAccessor.typography.dialogTitle
                )
                24.dp.verticalSpacer()
            }

            Text(
                text = stringResource(id = R.string.biometrics_not_recognised),
                modifier = Modifier
                    .align(alignment = Alignment.Start)
                    .padding(start = 24.dp),
                style = ThemeAccessor.typography.regular
            )
            24.dp.verticalSpacer()
            // The content description gives screen readers a label for the error icon.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_info_error_icon),
                contentDescription = "Authentication error",
                tint = ColorPalette.iceBlue,
                modifier = Modifier.size(60.dp)
            )

            32.dp.verticalSpacer()
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(horizontal = 8.dp)
            ) {
                // Locale.ROOT keeps the uppercasing independent of the device's default locale, so
                // letters with locale-specific case rules are not changed.
                PurpleRoundedButton(
                    buttonText = stringResource(id = R.string.try_again).uppercase(Locale.ROOT),
                    onClick = onTryAgainClicked
                )
            }
            if (showEnterPin) {
                val enterPinString = stringResource(id = R.string.enter_pin)
                // Keyed on the resolved string, so the same setter is reused across recompositions
                // and a new one is built only when the text changes. For example, a locale change
                // would produce a new setter. The node's description becomes the text followed by
                // ", button".
                val buttonDescriptionSetter = remember(enterPinString) { ButtonDescriptionSetter(enterPinString) }
                TextButton(
                    modifier = Modifier
                        .semantics(properties = buttonDescriptionSetter),
                    onClick = onEnterPinClicked,
                ) {
                    Text(text = enterPinString)
                }
            }

            val enterPasswordString = stringResource(id = R.string.enter_password)
            // Same pattern as the PIN button, giving the password button the description of its
            // text plus ", button".
            val buttonDescriptionSetter = remember(enterPasswordString) { ButtonDescriptionSetter(enterPasswordString) }
            TextButton(
                modifier = Modifier
                    .semantics(properties = buttonDescriptionSetter),
                onClick = onEnterPasswordClicked,
            ) {
                Text(text = enterPasswordString)
            }

            val cancelString = stringResource(id = R.string.cancel)
            // DescriptionSetter writes the same "<text>, button" form as ButtonDescriptionSetter.
            val cancelDescriptionSetter = remember(cancelString) { DescriptionSetter(cancelString) }
            TextButton(
                modifier = Modifier
                    .semantics(properties = cancelDescriptionSetter),
                onClick = onCancelClicked,
            ) {
                Text(text = cancelString)
            }

            16.dp.verticalSpacer()
        }

    }
}
