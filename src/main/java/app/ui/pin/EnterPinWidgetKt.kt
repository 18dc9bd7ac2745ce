/*
 * Builds the access-code entry screen by giving the base PIN widget a title from string resources
 * and a full-width body text formatted around the given name. Key presses, backspace and cancel
 * pass straight through, and no footer is supplied, so the base widget gets its null default.
 */
package app.ui.pin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeAccessor
import com.draremex.passsystem.R

@Composable
fun GpConnectEnterPinWidget(
    pin: String,
    name: String?,
    onKeyPressed: (key: String) -> Unit,
    onKeyBackPressed: () -> Unit,
    onCancelClicked: () -> Unit
) {
    GpConnectBaseEnterPinWidget(
        title = stringResource(id = R.string.home_screen_gp_connect_access_code),
        pin = pin,
        bodySlot = {
            Text(
                text = stringResource(R.string.home_screen_gp_connect_access_code_body, name.toString()),
                modifier = Modifier.fillMaxWidth(),
                style = ThemeAccessor.typography.regular.copy(fontWeight = FontWeight.W500)
            )
        },
        onKeyPressed = onKeyPressed,
        onKeyBackPressed = onKeyBackPressed,
        onCancelClicked = onCancelClicked
    )
}
