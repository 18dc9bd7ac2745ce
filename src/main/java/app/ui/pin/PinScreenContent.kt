/*
 * Lays out a PIN screen from plain values and callbacks. The arguments are routed by position
 * rather than by name: buttonLabel titles the top bar, pinValue is shown as text and errorMessage
 * feeds the PIN editor. Key presses go to onPinChanged, and the keyboard's back key calls
 * onSubmit.
 */
package app.ui.pin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.widgets.KeyboardPin
import com.draremex.passsystem.ui.widgets.TextRegular
import com.draremex.passsystem.ui.widgets.TopBarForModalDialog

// Optional dialogs first, then the PIN column with its top bar, text, editor and keyboard.
@Composable
fun PinScreenContent(
    title: String?,
    onBack: () -> Unit,
    subtitle: String?,
    buttonLabel: String,
    pinValue: String,
    errorMessage: String,
    onPinChanged: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Each dialog appears only when its string is non-null, so both can show at once. Both close
    // through onBack.
    title?.let { PinScreenDialogError(it, onBack) }
    subtitle?.let { PinScreenDialogSuccess(it, onBack) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        TopBarForModalDialog(title = buttonLabel, onClosePressed = onBack)
        TextRegular(
            text = pinValue,
            modifier = Modifier.padding(start = 0x0.dp, top = 0x14.dp, end = 0x0.dp, bottom = 0x0.dp))
        PinEditor(
            modifier = Modifier.weight(1f),
            pin = errorMessage)
        KeyboardPin(onKeyPressed = onPinChanged, onBackPressed = onSubmit)
    }
}
