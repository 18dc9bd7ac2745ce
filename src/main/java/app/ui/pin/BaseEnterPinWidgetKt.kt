package app.ui.pin

import androidx.compose.runtime.Composable
import app.theme.AppTheme

@Composable
fun GpConnectBaseEnterPinWidget(
    title: String,
    pin: String,
    bodySlot: @Composable () -> Unit,
    footer: (@Composable () -> Unit)? = null,
    onKeyPressed: (key: String) -> Unit,
    onKeyBackPressed: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // AppTheme wraps the shared content so every PIN screen variant gets the same theme; a footer
    // is optional and defaults to null.
    AppTheme(null, null, false) {
        GpConnectBaseEnterPinContent(
            title = title,
            bodySlot = bodySlot,
            pin = pin,
            footer = footer,
            onCancelClicked = onCancelClicked,
            onKeyPressed = onKeyPressed,
            onKeyBackPressed = onKeyBackPressed
        )
    }
}
