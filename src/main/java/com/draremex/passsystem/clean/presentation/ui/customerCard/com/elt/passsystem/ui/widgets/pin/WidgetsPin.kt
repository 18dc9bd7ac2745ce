/*
 * Compose widgets for a PIN entry screen: a four-slot indicator that shows entered digits as
 * circles and empty slots as bars, success and error alert dialogs, and a full screen that puts a
 * top bar, a message, the indicator and a PIN keyboard together. PinScreen keeps no state of its
 * own. The caller holds the pin string and the error and success messages, receives key presses
 * through onPinAdded and onPinRemoved, and passes the updated pin back in. A dialog is shown
 * whenever its message is non-null, and closing a dialog or the top bar calls the same onClose.
 * The previews render each piece inside a theme.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.R
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.ui.theme.Passandroid1Theme
import com.draremex.passsystem.ui.ui.theme.PassForCareTheme
import com.draremex.passsystem.ui.widgets.KeyboardPin
import com.draremex.passsystem.ui.widgets.TextDialogTitle
import com.draremex.passsystem.ui.widgets.TextRegular
import com.draremex.passsystem.ui.widgets.TopBarForModalDialog

@Preview(showBackground = true, group = "Pin", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PinCreateScreenUIDarkModePreview() {
    PassForCareTheme {
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinCreateScreenUIPreview() {
    // With "12" the preview shows two filled slots and two empty ones; it needs no theme wrapper
    // because PinScreen applies its own.
    val pin = "12"
    PinScreen(
        title = "Create PIN",
        message = "Please enter your 4 digit PIN",
        onClose = {},
        pin = pin,
        onPinAdded = { },
        onPinRemoved = { }
    )
}

@Composable
fun PinEditor(
    pin: String,
    modifier: Modifier = Modifier
) {
    // The fixed 12dp height matches the filled circle's size, and the 4dp bars are centred
    // vertically inside it.
    Row(modifier = modifier.height(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // There are always exactly four slots, and slot i is filled when the pin has more than i
        // characters; for "12" (length 2), slots 0 and 1 are circles and slots 2 and 3 are bars,
        // while a pin longer than four shows just four circles.
        for (i in 0 until 4) {
            if (pin.length > i) {
                // The padding differs so that every slot takes the same width: a circle is 12dp
                // plus 16+16 padding, which makes 44dp, and a bar is 30dp plus 7+7, also 44dp, so
                // the row keeps one width as digits are entered.
                PinSet(modifier = Modifier.padding(start = 16.dp, end = 16.dp))
            } else {
                PinNotSet(modifier = Modifier.padding(start = 7.dp, end = 7.dp))
            }
        }
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinEditorEmptyPreview() {
    PassForCareTheme{
        PinEditor(pin = "")
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinEditorOnePinPreview() {
    PassForCareTheme{
        PinEditor(pin = "1")
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinEditorTwoPinsPreview() {
    PassForCareTheme {
        PinEditor(pin = "12")
    }

}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinEditorThreePinsPreview() {
    PassForCareTheme {
        PinEditor(pin = "123")
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinEditorFourPinsPreview() {
    PassForCareTheme {
        PinEditor(pin = "1234")
    }
}

@Composable
fun PinNotSet(modifier: Modifier = Modifier ){
    // The colour is read during composition and captured by the draw lambda, which only paints a
    // plain 30x4dp rectangle.
    val color = AppTheme.colors.pinNotSet.value
    Canvas(
        modifier = modifier.size(
            width = 30.dp,
            height = 4.dp
        ),
        onDraw = {
            drawRect(color = color)
        }
    )
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinNotSetPreview() {
    PassForCareTheme {
        PinNotSet()
    }
}

@Composable
fun PinSet(modifier: Modifier = Modifier){
    // drawCircle with default arguments is centred and takes half the smaller side as its radius,
    // so it fills the 12dp canvas with a 6dp-radius dot.
    val color = AppTheme.colors.pinSet.value
    Canvas(
        modifier = modifier.size(12.dp),
        onDraw = {
            drawCircle(color = color)
        }
    )
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinSetPreview() {
    PassForCareTheme {
        PinSet()
    }
}

@Composable
private fun PinScreenDialog(
    message: String,
    success: Boolean,
    onClose: () -> Unit
) {
    // Pairs the icon drawable (first) with its tint (second), so the icon and colour for success
    // or error are picked in one place.
    val values = when (success) {
        true -> {
            R.drawable.ic_success to AppTheme.colors.success.value
        }
        else -> {
            R.drawable.ic_error to AppTheme.colors.error.value
        }
    }

    // Dismissing by tapping outside and pressing the button both call onClose; the dialog stays
    // visible until the caller clears the message that caused it.
    AlertDialog(
        onDismissRequest = onClose,
        buttons = {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            )
            {
                Button(
                    onClick = onClose,
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppTheme.colors.primary.value,
                    ),
                    content = {}
                )
            }
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextDialogTitle(
                    text = message,
                    modifier = Modifier.padding(bottom = 20.dp)
                )
                Icon(
                    painter = painterResource(id = values.first),
                    contentDescription = stringResource(id = if (success) R.string.success_icon else R.string.pinConfirmErrorContentError),
                    tint = values.second,
                    modifier = Modifier.size(50.dp)
                )
            }
        },
        backgroundColor = AppTheme.colors.dialogBackground.value
    )
}

@Composable
fun PinScreenDialogError(error: String,  onClose: () -> Unit ) {
    // Fixes success to false, giving the error icon and colour.
    PinScreenDialog(message = error, success = false, onClose = onClose)
}

@Preview(showBackground = true, group = "Pin", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PinScreenDialogErrorDarkModePreview(){
    PassForCareTheme {
        PinScreenDialogError(
            error = "Error",
            onClose = { }
        )
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinScreenDialogErrorPreview(){
    PassForCareTheme {
        PinScreenDialogError(
            error = "Error",
            onClose = { }
        )
    }
}

@Composable
fun PinScreenDialogSuccess(message: String,  onClose: () -> Unit ) {
    // Fixes success to true, giving the success icon and colour.
    PinScreenDialog(message = message, success = true, onClose = onClose)
}

@Preview(showBackground = true, group = "Pin", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PinScreenDialogSuccessDarkModePreview(){
    PassForCareTheme {
        PinScreenDialogSuccess(
            message = "Success",
            onClose = { }
        )
    }
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinScreenDialogSuccessPreview(){
    PassForCareTheme {
        PinScreenDialogSuccess(
            message = "Success",
            onClose = { }
        )
    }
}

@Composable
fun PinScreen(
    title: String,
    message: String,
    error: String? = null,
    success: String? = null,
    pin: String,
    onPinAdded: (String) -> Unit,
    onPinRemoved: () -> Unit,
    onClose: () -> Unit
) {
    // PinScreen wraps itself in a theme, so callers and previews get themed colours without adding
    // one.
    Passandroid1Theme {
        Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background()) {
            // The error and success checks are independent, so if both are non-null, both dialogs
            // are composed at once.
            if (error != null) {
                PinScreenDialogError(error = error, onClose = onClose)
            }
            if (success != null) {
                PinScreenDialogSuccess(message = success, onClose = onClose)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TopBarForModalDialog(
                    title = title,
                    onClose = onClose
                )
                TextRegular(text = message, modifier = Modifier.padding(top = 20.dp))
                // The weight gives the indicator all the height left over between the message and
                // the keyboard, which pushes the keyboard to the bottom of the screen.
                PinEditor(pin = pin, modifier = Modifier.weight(1.0f))
                // The keyboard reports digits through onPinAdded and deletions through
                // onPinRemoved; the indicator only changes when the caller supplies a new pin.
                KeyboardPin(onPinAdded = onPinAdded, onPinRemoved = onPinRemoved)
            }
        }
    }
}
