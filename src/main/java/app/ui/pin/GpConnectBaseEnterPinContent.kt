/*
 * Draws a scrollable white card with rounded corners that holds a PIN-entry screen: a title, a
 * subtitle supplied by the caller, the PIN field, an optional error icon, a forgot-PIN link and an
 * on-screen keypad. It keeps no state of its own. Key presses, backspace and the forgot-PIN tap
 * are passed straight to the caller's callbacks, so the caller owns the entered PIN and decides
 * what the field and the error slot show.
 */
package app.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.KeyboardPin
import com.draremex.passsystem.ui.widgets.verticalSpacer

@Composable
fun GpConnectBaseEnterPinContent(
    title: String,
    subTitle: @Composable () -> Unit,
    errorText: String,
    errorIcon: (@Composable () -> Unit)?,
    onForgotPinClick: () -> Unit,
    onKeyPressed: (String) -> Unit,
    onKeyBackPressed: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // Modifier order matters here: background comes before padding, so the white fill covers the
    // padded area, and verticalScroll comes after padding, so the scrolling content stays inside
    // the 20/16 dp insets.
    Column(
        modifier = Modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(vertical = 20.dp, horizontal = 16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Alignment.Start) overrides the column's CenterHorizontally for the title only, so
        // the title sits at the leading edge while everything below it is centred.
        Text(
            text = title,
            style = ThemeAccessor.typography.dialogTitle.copy(fontSize = 18.sp),
            modifier = Modifier.align(Alignment.Start)
        )
        verticalSpacer(height = 24.dp)
        subTitle()

        verticalSpacer(height = 32.dp)

        PinEditor(pin = errorText)

        verticalSpacer(height = 16.dp)

        // When no icon is given, the 16 dp spacer is followed directly by the forgot-PIN link and
        // no space is reserved for the icon.
        if (errorIcon != null) {
            errorIcon()
        }
        val forgotPinText = stringResource(R.string.gpconnect_access_recovery_forgot_pin_text_short)
        // The semantics lambda is remembered with the resolved string as its key, so it is rebuilt
        // only when that text changes, for example after a locale change, and not on every
        // recomposition.
        val forgotPinSemantics: SemanticsPropertyReceiver.() -> Unit = remember(forgotPinText) {
            {
                // The ", button" suffix makes screen readers announce the link as a button as well
                // as reading its text.
                contentDescription = "$forgotPinText, button"
            }
        }
        TextButton(
            onClick = onForgotPinClick,
            modifier = Modifier.semantics(properties = forgotPinSemantics)
        ) {
            Text(
                text = forgotPinText,
                style = ThemeAccessor.typography.regular.copy(
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                )
            )
        }
        KeyboardPin(
            onKeyPressed = onKeyPressed,
            onBackPressed = onKeyBackPressed
        )
    }
}
