/*
 * Renders a biometric verification screen: a header with the user name and a switch-user action, a
 * fingerprint icon, a result panel picked from the state's result, and the app version at the
 * bottom. BiometricsVerificationScreen wraps BiometricsVerificationScreenUI in the theme and adds
 * a strip for the navigation bar. The UI reads the possibly null state and shows either
 * SuccessContent or ErrorContent. Both panels draw their white card through
 * AuthenticationResultContent, which adds a TryAgainButton only when handed a ButtonData. Every
 * user action leaves the screen through the callbacks passed in, so the caller decides what
 * switching user, retrying, PIN or password entry does.
 */
package com.draremex.passsystem.ui.screens.biometrics

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.TextLabelVersion
import com.draremex.passsystem.ui.widgets.TextLargeRegular
import app.compose.wrappers.BiometricsAndPinHeader
import app.theme.ColorPalette
import app.theme.Passandroid1Theme
import app.theme.ThemeAccessor

/**
 * Entry point. It stacks the screen UI above a black spacer whose height equals the bottom
 * navigation bar inset. The content therefore ends above the system navigation bar, and the strip
 * behind that bar is filled black.
 */
@Composable
fun BiometricsVerificationScreen(
    state: BiometricsVerificationViewModel.BiometricsVerificationState?,
    onSwitchUserClicked: () -> Unit,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit
) {

    Passandroid1Theme(false) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BiometricsVerificationScreenUI(
                state,
                onSwitchUserClicked,
                onTryAgainClicked,
                onEnterPinClicked,
                onEnterPasswordClicked
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .background(Color.Black)
            )
        }
    }
}

/**
 * Works with a null state. In that case the user and version fall back to empty strings and the
 * result is null, so neither result panel is visible and the plain fingerprint icon is shown.
 */
@Composable
fun BiometricsVerificationScreenUI(
    state: BiometricsVerificationViewModel.BiometricsVerificationState?,
    onSwitchUserClicked: () -> Unit,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit
) {

    val resultState = state?.result
    // Only Success switches to the success drawable. Error and a null result both keep the plain
    // fingerprint icon.
    val biometricIconRes = if (resultState == BiometricsVerificationResultType.Success) {
        R.drawable.ic_touchid_success
    } else {
        R.drawable.ic_touchid
    }

    // Empty-string fallbacks let the header and version label render before any state arrives.
    val user = state?.user ?: ""
    val appVersion = state?.appVersion ?: ""

    // Modifier order matters here. The scrim background is applied before the status bar inset, so
    // its colour also fills the area behind the status bar. The 16dp side and 32dp bottom padding
    // sit inside that. The scroll comes last, so the 224dp error card plus its buttons can scroll
    // on short screens. SpaceBetween keeps the header block at the top and the version label at
    // the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeAccessor.colors.scrim)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 16.dp)
            .padding(bottom = 32.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BiometricsAndPinHeader(
                user = user,
                onSwitchUser = onSwitchUserClicked
            )

            Spacer(modifier = Modifier.height(16.dp))

            Icon(
                painter = painterResource(id = biometricIconRes),
                contentDescription = stringResource(id = R.string.enter_pin),
                modifier = Modifier,
                tint = ThemeAccessor.colors.steel
            )

            Spacer(modifier = Modifier.height(15.dp))

            // The two AnimatedVisibility blocks test different values of the same result, so at
            // most one panel is visible. A change of result animates one panel out and the other
            // in.
            AnimatedVisibility(visible = resultState == BiometricsVerificationResultType.Success) {
                SuccessContent(
                    modifier = Modifier
                )
            }

            AnimatedVisibility(visible = resultState == BiometricsVerificationResultType.Error) {
                // The fixed 224dp height and full width reach only the card inside ErrorContent,
                // not its outer column. Comparing with true turns a null state into false, which
                // hides the PIN option.
                ErrorContent(
                    modifier = Modifier
                        .height(224.dp)
                        .fillMaxWidth(),
                    isPinEnabled = state?.isPinEnabled == true,
                    onTryAgainClicked = onTryAgainClicked,
                    onEnterPinClicked = onEnterPinClicked,
                    onEnterPasswordClicked = onEnterPasswordClicked
                )
            }
        }

        TextLabelVersion(
            text = appVersion,
            color = ThemeAccessor.colors.steel,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SuccessContent(
    modifier: Modifier
) {
    // No ButtonData is passed, so the card ends in a spacer rather than a retry button. The icon
    // here is 100dp, against 64dp on the error card.
    AuthenticationResultContent(
        modifier = modifier,
        textRes = R.string.access_granted,
        iconRes = R.drawable.ic_biometrics_success_check_mark,
        iconDescription = "biometrics success icon",
        iconSize = 100.dp,
        iconTint = ColorPalette.navy
    )
}

@Composable
fun ErrorContent(
    modifier: Modifier,
    isPinEnabled: Boolean,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit
) {

    // The outer column takes a fresh Modifier, while the caller's modifier goes to the card. The
    // 224dp height therefore bounds only the card, and the PIN and password buttons stack below
    // it.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AuthenticationResultContent(
            modifier = modifier,
            textRes = R.string.access_denied,
            iconRes = R.drawable.ic_biometrics_error_cancel_cross,
            iconDescription = "biometrics error icon",
            button = ButtonData(
                onClick = onTryAgainClicked
            ),
            iconSize = 64.dp,
            iconTint = ColorPalette.charcoal
        )

        // The PIN button appears only when PIN is enabled. The password button below is always
        // shown.
        if (isPinEnabled) {
            // One string serves both uses: it is set as the semantics description in normal case
            // and shown on screen in upper case.
            val enterPinLabel = stringResource(id = R.string.enter_pin)
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(
                onClick = onEnterPinClicked,
                modifier = Modifier
                    .semantics { contentDescription = enterPinLabel }
            ) {
                Text(
                    text = enterPinLabel.uppercase(),
                    color = Color.White,
                    style = ThemeAccessor.typography.body.copy(fontSize = 14.sp)
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        val enterPasswordLabel = stringResource(id = R.string.biometric_text_login_with_password)
        TextButton(
            onClick = onEnterPasswordClicked,
            modifier = Modifier
                .semantics { contentDescription = enterPasswordLabel }
        ) {
            Text(
                text = enterPasswordLabel.uppercase(),
                modifier = Modifier
                    .clickable(onClick = onEnterPasswordClicked),
                style = ThemeAccessor.typography.body.copy(fontSize = 14.sp),
                color = Color.White
            )
        }
    }
}

/**
 * Builds a white card with the result text, an icon and an optional button. SpaceBetween spreads
 * these across whatever height the caller sets, such as 224dp for the error card. With no fixed
 * height, as on the success card, the card wraps its content.
 */
@Composable
fun AuthenticationResultContent(
    modifier: Modifier,
    @StringRes textRes: Int,
    iconRes: Int,
    iconDescription: String,
    button: ButtonData? = null,
    iconSize: Dp,
    iconTint: Color
) {
    // The caller's modifier comes first, so its size applies to the whole card. The shaped white
    // background is drawn before the 13dp and 16dp padding, so the padded area is white too.
    Column(
        modifier = modifier
            .background(
                color = Color.White,
                shape = MaterialTheme.shapes.large
            )
            .padding(
                top = 13.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextLargeRegular(
            text = stringResource(textRes)
        )
        Icon(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = iconDescription,
            modifier = Modifier.size(iconSize),
            tint = iconTint
        )

        // Without a button, a 20dp spacer keeps the text and icon off the card's bottom edge.
        if (button != null) {
            // The padding is applied before fillMaxWidth, so the button spans the card width minus
            // 52dp on each side.
            TryAgainButton(
                modifier = Modifier
                    .padding(
                        horizontal = 52.dp
                    )
                    .fillMaxWidth(),
                onClick = button.onClick
            )
        } else {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun TryAgainButton(
    modifier: Modifier,
    onClick: () -> Unit
) {

    // The label is read once and used twice: as the semantics description in normal case and as
    // upper-case visible text.
    val buttonLabel = stringResource(id = R.string.try_again)
    Button(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .semantics { contentDescription = buttonLabel },
        shape = RoundedCornerShape(50.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.blue)
        )
    ) {
        Text(
            text = buttonLabel.uppercase(),
            style = ThemeAccessor.typography.body.copy(fontSize = 14.sp),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}
