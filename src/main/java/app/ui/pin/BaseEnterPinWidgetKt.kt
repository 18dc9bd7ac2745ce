/*
 * Wraps the shared PIN-entry content in AppTheme and passes the caller's slots and callbacks
 * through under other parameter names: pin goes in as errorText, bodySlot as subTitle and footer
 * as errorIcon.
 */
package app.ui.pin

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * With footer left at its null default, the content receives no errorIcon.
 */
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
    AppTheme(null, null, false) {
        // No forgot-PIN flow exists, so its link closes the dialog like cancel.
        GpConnectBaseEnterPinContent(
            title = title,
            subTitle = bodySlot,
            errorText = pin,
            errorIcon = footer,
            onForgotPinClick = onCancelClicked,
            onCancelClicked = onCancelClicked,
            onKeyPressed = onKeyPressed,
            onKeyBackPressed = onKeyBackPressed
        )
    }
}
