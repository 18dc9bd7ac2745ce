/*
 * Draws the biometric verification screen from a nullable state: a header with the user name and a
 * switch-user action, a lock icon, a result card, and the app version at the bottom. The public
 * entry point wraps the private layout in the app theme. The layout reads state.result to pick the
 * lock drawable and to show either the success card or the error card, each animated in and out.
 * Both cards are built by one shared white card composable; the error path adds a try-again button
 * plus text buttons for PIN and password entry. Every user action goes back to the caller through
 * the passed callbacks, and the screen keeps no state of its own beyond the scroll position.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Icon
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.widget.BiometricsAndPinHeader
import com.draremex.passsystem.ui.R
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.ui.theme.Background
import com.draremex.passsystem.ui.ui.theme.Error
import com.draremex.passsystem.ui.ui.theme.Passandroid1Theme
import com.draremex.passsystem.ui.widgets.TextLabelVersion
import com.draremex.passsystem.ui.widgets.TextLargeRegular

/**
 * Public entry point. The state may be null; the layout then shows an empty user name and version,
 * the plain lock icon and no result card.
 */
@Composable
fun BiometricsVerificationScreen(
    state: BiometricsVerificationViewModel.BiometricsVerificationState?,
    onSwitchUserClicked: () -> Unit,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit,
) {
    Passandroid1Theme {
        BiometricsVerificationScreenUI(
            state,
            onSwitchUserClicked,
            onTryAgainClicked,
            onEnterPinClicked,
            onEnterPasswordClicked,
        )
    }
}


/**
 * The preview uses a default-constructed state, so which card it shows depends on that
 * constructor's defaults.
 */
@Preview
@Composable
fun BiometricsVerificationScreenPreview() {
    BiometricsVerificationScreen(
        state = BiometricsVerificationViewModel.BiometricsVerificationState(),
        onSwitchUserClicked = { },
        onTryAgainClicked = { },
        onEnterPinClicked = { },
        onEnterPasswordClicked = { }
    )
}

@Composable
private fun BiometricsVerificationScreenUI(
    state: BiometricsVerificationViewModel.BiometricsVerificationState?,
    onSwitchUserClicked: () -> Unit,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit,
) {
    // A null state or any result other than Success gives the plain lock drawable.
    val drawableId = state.getLockDrawableId()

    // SpaceBetween pins the version label to the bottom when the content is shorter than the
    // screen, and verticalScroll lets the error card and its buttons scroll on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(horizontal = 16.dp)
            .padding(bottom = 15.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Elvis fallback turns a missing state or user into an empty string, so the header
            // always gets a non-null name.
            BiometricsAndPinHeader(
                user = state?.user ?: "",
                onSwitchUserClicked = onSwitchUserClicked
            )
            Spacer(modifier = Modifier.height(16.dp))
            Icon(
                painter = painterResource(drawableId),
                contentDescription = stringResource(R.string.enter_pin_format),
                tint = AppTheme.colors.primary
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The two AnimatedVisibility blocks are independent. A change from Error to Success
            // animates one card out while the other animates in. For a null state or any other
            // result value, neither card is shown.
            AnimatedVisibility(state?.result == BiometricsVerificationResultType.Success) {
                SuccessContent(modifier = Modifier)
            }
            AnimatedVisibility(state?.result == BiometricsVerificationResultType.Error) {
                // The error card gets a fixed height of 224dp and the full width. The success card
                // gets a bare Modifier, so it is sized by its content.
                ErrorContent(
                    Modifier
                        .height(224.dp)
                        .fillMaxWidth(),
                    state?.isPinEnabled == true,
                    onTryAgainClicked,
                    onEnterPinClicked,
                    onEnterPasswordClicked
                )
            }
        }
        TextLabelVersion(
            text = state?.appVersion ?: "",
            textAlignment = TextAlign.Center,
            color = AppTheme.colors.primary
        )
    }
}

/**
 * Shows the failure card with a try-again button. Below it comes an optional PIN button, then a
 * password button that is always present.
 */
@Composable
private fun ErrorContent(
    modifier: Modifier,
    isPinEnabled: Boolean,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Passing ButtonData is what makes the shared card draw the try-again button instead of
        // its bottom spacer.
        AuthenticationResultContent(
            modifier = modifier,
            messageResourceId = R.string.biometrics_auth_failed,
            iconResourceId = R.drawable.ic_error,
            contentDescription = "biometrics error icon",
            ButtonData(onTryAgainClicked),
            iconSize = 64.dp,
            iconTint = Error
        )
        // The PIN option appears only when the state enables it. The password option below is
        // shown in every error case.
        if (isPinEnabled) {
            val enterPinString = stringResource(R.string.enter_pin_format)
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(
                onClick = onEnterPinClicked,
                modifier = Modifier.semantics {
                    // Screen readers hear the label as it is in the resource, followed by ",
                    // button", while the visible text is uppercased.
                    contentDescription = "$enterPinString, button"
                }
            ) {
                Text(
                    text = enterPinString.uppercase(),
                    style = AppTheme.typography.label.copy(fontSize = 14.sp),
                    color = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        val enterPasswordString = stringResource(R.string.enter_password_format)
        TextButton(
            onClick = onEnterPasswordClicked,
            modifier = Modifier.semantics {
                contentDescription = "$enterPasswordString, button"
            }
        ) {
            Text(
                text = enterPasswordString.uppercase(),
                modifier = Modifier.clickable(onClick = onEnterPasswordClicked),
                style = AppTheme.typography.label.copy(fontSize = 14.sp),
                color = Color.White
            )
        }
    }
}

/**
 * The success card passes no ButtonData, so the shared card ends with a 20dp spacer. It also uses
 * a larger 100dp icon.
 */
@Composable
private fun SuccessContent(modifier: Modifier) {
    AuthenticationResultContent(
        modifier = modifier,
        messageResourceId = R.string.message_successful_authentication,
        iconResourceId = R.drawable.ic_check,
        contentDescription = "biometrics success icon",
        iconSize = 100.dp,
        iconTint = Background
    )
}

/**
 * This card is shared by both result cards. It stacks the message, the icon, and then either a
 * try-again button or a spacer. SpaceBetween spreads these three across whatever height the
 * caller's modifier sets, for example the 224dp given to the error card.
 */
@Composable
internal fun AuthenticationResultContent(
    modifier: Modifier = Modifier,
    @StringRes messageResourceId: Int,
    iconResourceId: Int,
    contentDescription: String,
    buttonData: ButtonData? = null,
    iconSize: Dp,
    iconTint: Color,
) {
    Column(
        modifier = modifier
            .background(Color.White, shape = MaterialTheme.shapes.large)
            .padding(top = 13.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextLargeRegular(
            text = stringResource(messageResourceId),
        )
        Icon(
            imageVector = ImageVector.vectorResource(iconResourceId),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = iconTint
        )
        // A null buttonData selects the 20dp spacer, which keeps some bottom spacing when there is
        // no button.
        if (buttonData != null) {
            TryAgainButton(
                Modifier
                    .padding(horizontal = 52.dp)
                    .fillMaxWidth(), buttonData.onClick
            )
        } else {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * This is a 48dp-high filled button. A 50dp corner radius is more than half its height, so both
 * ends are drawn fully rounded.
 */
@Composable
private fun TryAgainButton(modifier: Modifier, onClick: () -> Unit) {
    val tryAgainString = stringResource(R.string.try_again)
    Button(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .semantics {
                // The spoken description keeps the resource's own casing, while the visible text
                // is uppercased.
                contentDescription = "$tryAgainString, button"
            },
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.purple_500)),
        shape = RoundedCornerShape(50.dp),
    ) {
        Text(
            text = tryAgainString.uppercase(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.label.copy(fontSize = 14.sp)
        )
    }
}

/**
 * This is an extension on the nullable state, so it can be called without a null check. Only a
 * Success result selects the success lock drawable; null and every other result fall back to the
 * plain lock.
 */
private fun BiometricsVerificationViewModel.BiometricsVerificationState?.getLockDrawableId(): Int {
    return if (this?.result == BiometricsVerificationResultType.Success) {
        R.drawable.ic_biometric_lock_success
    } else {
        R.drawable.ic_biometric_lock
    }
}
