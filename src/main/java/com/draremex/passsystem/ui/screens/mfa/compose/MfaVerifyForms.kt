/*
 * Builds the Compose forms for entering and verifying an MFA code. VerifyAuthenticator and
 * VerifyEmailOrMobile only pick a subtitle and an optional trailing slot, then delegate to
 * MfaVerifyCode, which fills the MfaScreen slots with a greeting title, the code field and a
 * VerifyCta footer. All state is hoisted: callers pass the code, the enabled flags, VerifyingState
 * and ResetState, and get edits and clicks back through callbacks. The only state remembered here
 * is the loading-dots controller in VerifyCta.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.login.compose.LocalJourneyTag
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles.bodyStyle
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles.buttonColors as buttonColorsFactory
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState
import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.rememberDotsLoadingController
import com.draremex.passsystem.ui.ui.theme.AppFontFamily as appFontFamily

/**
 * Shared layout behind both verify forms; lambda becomes the trailing icon of the code field and
 * defaults to drawing nothing.
 */
@Composable
fun MfaVerifyCode(
    code: String,
    subtitle: String,
    enabled: Boolean,
    verifyingState: VerifyingState,
    otherMethodsEnabled: Boolean,
    onTextChange: (newText: String) -> Unit,
    onVerifyClicked: () -> Unit,
    onVerifyAnotherWayClick: () -> Unit,
    lambda: @Composable () -> Unit = {}) {
    val name = LocalJourneyTag.current
    // The journey tag decides the title. If it is null or empty, the resource title is used; a tag
    // of "abc" gives "Hi, abc,".
    val title = if (name.isNullOrEmpty()) {
        stringResource(/* id = */ R.string.verify_code_title)
    } else {
        "Hi, $name,"
    }
    // Both the content and mainContent builders return functions that are invoked at once with the
    // slot's receiver, so they run inside MfaScreen's own scope.
    MfaScreen(
        subtitle = title,
        details = subtitle,
        content = { MfaVerifyCodeProfileContent(displayName = name)(this) },
        footer = { VerifyCta(enabled, verifyingState, onVerifyClicked = onVerifyClicked) },
        mainContent = {
            MfaScreenContent(
                enabled = enabled,
                onSubmit = onVerifyClicked,
                code = code,
                onCodeChanged = onTextChange,
                trailingIcon = lambda,
                isVerified = otherMethodsEnabled,
                onCancel = onVerifyAnotherWayClick
            )(this)
        }
    )
}

/**
 * Authenticator variant: a fixed resource subtitle and no trailing slot.
 */
@Composable
fun VerifyAuthenticator(
    code: String,
    enabled: Boolean,
    verifyingState: VerifyingState,
    otherMethodsEnabled: Boolean,
    onTextChange: (newText: String) -> Unit,
    onVerifyClicked: () -> Unit,
    onVerifyAnotherWayClick: () -> Unit

) {
    MfaVerifyCode(
        code = code,
        subtitle = stringResource(R.string.enter_code_auth),
        enabled = enabled,
        verifyingState = verifyingState,
        otherMethodsEnabled = otherMethodsEnabled,
        onTextChange = onTextChange,
        onVerifyClicked = onVerifyClicked,
        onVerifyAnotherWayClick = onVerifyAnotherWayClick
    )
}

/**
 * Picks the footer from verifyingState. Only None gives a clickable button, and enabled applies
 * only there; the other two states show a label instead.
 */
@Composable
fun VerifyCta(
    enabled: Boolean,
    verifyingState: VerifyingState, onVerifyClicked: () -> Unit) {
    // Called before the when so the controller is remembered in the same slot whatever the state,
    // and survives switches between branches.
    val controller = rememberDotsLoadingController()
    when (verifyingState) {
        VerifyingState.None -> {
            TextButton(
                onClick = { onVerifyClicked() },
                enabled = enabled,
                colors = buttonColorsFactory(Color(0xFF21A621), Color.White),
                content = { Text(text = "Verify") }
            )
        }

        VerifyingState.Verifying -> {
            // The dots animation fills the icon slot next to the label while a check is in flight.
            VerifyingWithStateIcon(text = "Verifying") {
                LoadingFady(
                    controller = controller,
                    dotsSize = 4.dp,
                    dotsColor = Color(0xFF21A621)
                )
            }

        }
        VerifyingState.Verified -> {
            VerifyingWithStateIcon(text = "Verified", icon = { Icon(Icons.Filled.Check, contentDescription = null) })
        }


    }
}


/**
 * Shared style for the countdown text; lineHeight equals fontSize so the single line takes no
 * extra vertical space.
 */
val resendTextStyle: TextStyle =
    TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = appFontFamily,
        lineHeight = 16.sp
    )

/**
 * Email or mobile variant: sentTo becomes the subtitle, and the trailing slot shows resend
 * controls driven by resendState.
 */
@Composable
fun VerifyEmailOrMobile(
    code: String,
    sentTo: String,
    resendState: ResetState,
    enabled: Boolean,
    verifyingState: VerifyingState,
    otherMethodsEnabled: Boolean,
    onTextChange: (newText: String) -> Unit,
    onResendClicked: () -> Unit,
    onVerifyClicked: () -> Unit,
    onVerifyAnotherWayClick: () -> Unit
) {
    MfaVerifyCode(
        code = code,
        subtitle = sentTo,
        enabled = enabled,
        verifyingState = verifyingState,
        otherMethodsEnabled = otherMethodsEnabled,
        onTextChange = onTextChange,
        onVerifyClicked = onVerifyClicked,
        onVerifyAnotherWayClick = onVerifyAnotherWayClick,
        lambda = {
            when (resendState) {
                // Resending is offered only in Idle; while Waiting, no click target is shown.
                ResetState.Idle -> {
                    TextButton(
                        onClick = onResendClicked,
                        content = { Text(text = "Resend") }
                    )
                }
                is ResetState.Waiting -> {
                    // Countdown label built from the waiting seconds, e.g. 30 gives "Resend in
                    // 30s".
                    Text(
                        text = "Resend in ${resendState.seconds}s",
                        modifier = Modifier.padding(end = 10.dp),
                        color = Color(0xFFCAC6D7),
                        textAlign = TextAlign.End,
                        style = resendTextStyle
                    )
                }
            }
        }
    )
}


@Composable
fun VerifyOtherMethods(enabled: Boolean, onClick: () -> Unit) {
    // When disabled nothing is emitted, not even the spacer, so the layout collapses.
    if (enabled) {
        Spacer(modifier = Modifier.height(20.dp))
        // The string is read once and used for both the visible text and the spoken description.
        val actionable = stringResource(R.string.show_other_methods)
        Text (
              text = actionable, modifier = Modifier
            .clickable (onClick = { onClick() })
            .semantics {
                contentDescription = actionable
                role = Role.Button
            },
            style = bodyStyle.copy(
                color = colorResource(id = R.color.colorTextAddAccount)
            )

        )

    }
}

@Composable
fun VerifyingWithStateIcon(text: String, onBackgroundColor: Color = Color(0xFF21A621), icon: @Composable () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, color = onBackgroundColor, style = bodyStyle)
        Spacer(modifier = Modifier.width(4.dp))
        // The icon comes after a 4dp gap, so it sits to the right of the label in the row.
        icon.invoke()
    }
}
