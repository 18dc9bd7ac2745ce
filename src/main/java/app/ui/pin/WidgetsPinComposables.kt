/*
 * Holds ready-made Compose content with fixed sample values for the PIN screens, kept as vals so
 * it can be passed around as composable lambdas. The dialog samples take a hide callback and are
 * handed to DialogPreview, which calls them with one. The other samples draw PinScreen, PinEditor,
 * a button label or the PIN set and not-set views directly. None of them keeps any state.
 */
package app.ui.pin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.DialogPreview
import app.theme.ColorPalette
import com.draremex.passsystem.ui.widgets.TextDialogButton

/** Composable content shared by the PIN widget and dialog previews. */
object WidgetsPinComposables {
    /**
     * Closing the dialog only forwards to the hide callback that DialogPreview supplies.
     */
    val hidePinScreenLambda =
        @Composable { hide: () -> Unit ->
            PinScreenDialogSuccess(
                message = "PIN created",
                onClose = { hide() }
            )
        }
    val pinScreenPreviewLambda = @Composable { DialogPreview(hidePinScreenLambda) }


    val pinMismatchLambda = @Composable { hide: () -> Unit ->
        PinScreenDialogError(
            error = "PIN does not match, please try again",
            onClose = { hide() }
        )
    }


    val pinScreenLambda = @Composable { DialogPreview(pinMismatchLambda) }
    val createPinScreenLambda =
        @Composable {
            // A pin of "12" shows two of four digits entered, and the empty callbacks mean taps
            // change nothing.
            PinScreen(
                "Create PIN",
                "Please enter your 4 digit PIN",
                pin = "12",
                onPinAdded = {},
                onPinRemoved = {},
                onClose = {}
            )
        }
    val pinCreatedLambda = @Composable { hide: () -> Unit ->
        PinScreenDialogSuccess(
            message = "PIN created",
            onClose = { hide() }
        )
    }
    val paddedPinTitleLambda = @Composable { DialogPreview(pinCreatedLambda) }
    val pinScreenHideFieldLambda = @Composable { hide: () -> Unit ->
        PinScreenDialogError(
            error = "PIN does not match, please try again",
            onClose = { hide() }
        )
    }

    val screenPreviewLambda = @Composable { DialogPreview(pinScreenHideFieldLambda) }

    /**
     * One editor per entered length from zero to four, covering each fill state of a four-digit
     * PIN.
     */
    val emptyPinTitleLambda = @Composable { PinEditor(pin = "") }
    val onePinTitleLambda = @Composable { PinEditor(pin = "1") }
    val twelvePinTitleLambda = @Composable { PinEditor(pin = "12") }

    val oneTwoThreePinTitleLambda = @Composable { PinEditor(pin = "123") }
    val oneTwoThreeFourPinTitleLambda =
        @Composable { PinEditor(pin = "1234") }

    /**
     * The RowScope receiver lets this be passed wherever row-scoped content is expected.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        TextDialogButton(
            stringResource(R.string.btn_label_ok),
            color = ColorPalette.white
        )
    }

    /**
     * The 30dp padding applies only to this sample.
     */
    val paddedPinDividerLambda =
        @Composable { PinNotSet(modifier = Modifier.padding(30.dp)) }
    val paddedPinDividerTwoLambda = @Composable { PinSet(modifier = Modifier.padding(30.dp)) }
}
