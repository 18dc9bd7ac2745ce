/*
 * Draws the PIN entry screen from a PinEnterViewModel.State2 snapshot and reports user actions
 * only through the three callbacks, keeping no state of its own apart from the scroll position.
 * Keys pressed on KeyboardPin go to onDigit and onDelete, and both the header and the forgot-PIN
 * text lead to onBack. The wrongPin flag changes the title, adds an error icon and shows the
 * forgot-PIN text, while pinSuccessful swaps the lock icon. A weighted scrollable area sits above
 * the keyboard, and a black spacer below the keyboard fills the navigation bar inset.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.KeyboardPin
import com.draremex.passsystem.ui.widgets.TextDialogTitle
import com.draremex.passsystem.ui.widgets.TextLabelVersion
import com.draremex.passsystem.ui.widgets.TextRegular
import app.ui.pin.PinEditor
import app.theme.ThemeAccessor
import app.compose.wrappers.BiometricsAndPinHeader

@Composable
fun PinEnterScreenContent(
    state: PinEnterViewModel.State2,
    onDigit: (String) -> Unit,
    onDelete: () -> Unit,
    onBack: () -> Unit,
) {
    // Chosen once and reused for the card title, so a wrong PIN shows pin_is_wrong and every other
    // state shows pin_enter.
    val titleRes: Int = if (state.wrongPin) R.string.pin_is_wrong else R.string.pin_enter

    // Status bar and display cutout insets are applied here as padding, but the navigation bar
    // inset is not, because the spacer at the bottom covers that area.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.displayCutout),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Scrollable content above the keyboard
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Gets the same onBack callback as the forgot-PIN text, so both lead to the same
            // action.
            BiometricsAndPinHeader(onBack, user = state.user)

            // Shows the open lock only when pinSuccessful is true and the closed lock in every
            // other case, tinted with the theme text colour.
            Icon(
                painter = painterResource(
                    if (state.pinSuccessful) R.drawable.ic_lock_open_white else R.drawable.ic_lock_closed_white
                ),
                contentDescription = stringResource(id = R.string.pin_enter),
                modifier = Modifier.padding(top = 16.dp),
                tint = ThemeAccessor.colors.textColor(),
            )

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                backgroundColor = ThemeAccessor.colors.cardBackground.value,
                elevation = 4.dp,
            ) {
                Column(
                    modifier = Modifier.padding(top = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    TextDialogTitle(text = stringResource(id = titleRes), modifier = Modifier.padding(bottom = 16.dp))
                    // Only drawn after a wrong PIN, so the card grows by the 50 dp icon in that
                    // state.
                    if (state.wrongPin) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_error_24px),
                            contentDescription = stringResource(id = R.string.pin_enter),
                            modifier = Modifier.size(50.dp),
                        )
                    }
                    // Only displays state.pin and is given no callbacks, so every change to the
                    // PIN has to come from the keyboard through the view model.
                    PinEditor(
                        modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
                        pin = state.pin
                    )
                }
            }

            // When wrongPin is false the text is an empty string instead of being left out, and
            // the label is uppercased only when shown; a click calls onBack.
            TextRegular(
                text = if (state.wrongPin) stringResource(id = R.string.forgot_your_pin).uppercase() else "",
                modifier = Modifier
                    .padding(top = 6.dp)
                    .clickable { onBack() },
                color = ThemeAccessor.colors.textColor(),
            )

            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            // Centred and padded 16 dp at the bottom and sides.
            TextLabelVersion(
                text = state.appVersion,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
                color = ThemeAccessor.colors.textColor(),
                textAlign = TextAlign.Center,
            )

        }
        // Placed outside the scrolling column, so it stays visible while the content above
        // scrolls; each key's string goes to onDigit and the back key to onDelete.
        KeyboardPin(
            modifier = Modifier.wrapContentHeight(),
            onKeyPressed = onDigit,
            onBackPressed = onDelete
        )
        // Its height equals the navigation bar inset, so it paints a black strip behind the system
        // navigation bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                .background(color = Color.Black)
        )
    }
}
