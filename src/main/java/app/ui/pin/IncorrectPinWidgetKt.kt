/*
 * Shows the PIN screen used after a mismatch. The base widget gets a resource title and a body
 * lambda taken from GpConnectIncorrectPinSingletons. Its footer is a text button whose click calls
 * onEnterPasswordClicked. The remaining callbacks pass through unchanged.
 */
package app.ui.pin

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.draremex.passsystem.R

@Composable
fun GpConnectIncorrectPinWidget(
    pin: String,
    onKeyPressed: (key: String) -> Unit,
    onKeyBackPressed: () -> Unit,
    onEnterPasswordClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    GpConnectBaseEnterPinWidget(
        title = stringResource(id = R.string.discordance_screen_title),
        pin = pin,
        bodySlot = GpConnectIncorrectPinSingletons.composableLambda,
        footer = {
            val buttonLabel = stringResource(id = R.string.enter_password_button)
            val semanticsLabel = remember(buttonLabel) { SemanticsLabel(buttonLabel, 0) }
            TextButton(
                onClick = onEnterPasswordClicked,
                modifier = Modifier.semantics(properties = semanticsLabel)
            ) {
                Text(text = buttonLabel)
            }
        },
        onKeyPressed = onKeyPressed,
        onKeyBackPressed = onKeyBackPressed,
        onCancelClicked = onCancelClicked
    )
}
