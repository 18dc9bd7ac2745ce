/*
 * Renders the multi-factor code-entry screen in two variants: one for email or SMS codes, which
 * has a resend control, and one for authenticator-app codes. Both public entry points hand
 * everything to the private MfaVerifyCode. It reads the display name from localDisplayName, builds
 * a greeting and avatar header, and fills MfaScreen with a numeric code field, an optional "verify
 * another way" link, the verify action area and help text. All state is hoisted: the caller owns
 * the code string, resend state and verifying state, and receives edits and taps through
 * callbacks.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.hiddenEmailAddress
import com.draremex.passsystem.ui.extensions.hiddenMobileNumber
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState
import com.draremex.passsystem.ui.ui.theme.AppFontFamily
import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.b_2
import com.draremex.passsystem.ui.utils.toInitials

/**
 * Renders one preview per value from MfaVerifyCodePreviewProvider, with every callback a no-op and
 * verifyingState fixed at None, so only the plain Verify button appears here.
 */
@Preview(showBackground = true, showSystemUi = true, backgroundColor = 0xFFF7F7F7)
@Composable
fun MfaVerifyCode_Preview(
    @PreviewParameter(MfaVerifyCodePreviewProvider::class) data: MfaVerifyCodePreviewData
) {
    // The display name must come through composition because MfaVerifyCode reads it from
    // localDisplayName rather than from a parameter.
    CompositionLocalProvider(
        localDisplayName provides "Mickey Mouse"
    ) {
        VerifyEmailOrMobile(
            code = data.code,
            sentTo = when (data.identityMethod) {
                // The sample address and number are masked through the same extensions a caller
                // would use; any identity method other than Email or Mobile leaves the subtitle
                // empty.
                IdentityMethod.Email -> stringResource(R.string.sent_to_code, "mickey.mouse@mail.example".hiddenEmailAddress())
                IdentityMethod.Mobile -> stringResource(R.string.sent_to_code, "447700900123".hiddenMobileNumber())
                else -> ""
            },
            resendState = data.resendState,
            verifyEnabled = data.verifyEnabled,
            verifyingState = VerifyingState.None,
            canUseOtherVerifyMethods = false,
            onTextChange = {},
            onResendClicked = {},
            onVerifyClicked = {},
            onVerifyAnotherWayClick = {}
        )
    }
}

/**
 * Unlike the email preview, this one takes verifyingState and canUseOtherVerifyMethods from its
 * parameter, so it can show the Verifying and Verified rows and the alternative-method link.
 */
@Preview(showBackground = true, showSystemUi = true, backgroundColor = 0xFFF7F7F7)
@Composable
fun MfaVerifyAuthenticator_Preview(
    @PreviewParameter(MfaAuthenticatorPreviewProvider::class) data: MfaAuthenticatorPreviewParameter
) {
    CompositionLocalProvider(
        localDisplayName provides "Mickey Mouse"
    ) {
        VerifyAuthenticator(
            code = data.code,
            verifyEnabled = data.verifyEnabled,
            verifyingState = data.verifyingState,
            canUseOtherVerifyMethods = data.canUseOtherVerifyMethods,
            onTextChange = {},
            onVerifyClicked = {},
            onVerifyAnotherWayClick = {}
        )
    }
}

/**
 * Adds a resend control as the trailing content of the code field; sentTo is shown as the subtitle
 * exactly as given, so any masking of the address is the caller's job.
 */
@Composable
fun VerifyEmailOrMobile(
    code: String,
    sentTo: String,
    resendState: ResendState,
    verifyEnabled: Boolean,
    verifyingState: VerifyingState,
    canUseOtherVerifyMethods: Boolean,
    onTextChange: (String) -> Unit,
    onResendClicked: () -> Unit,
    onVerifyClicked: () -> Unit,
    onVerifyAnotherWayClick: () -> Unit
) {
    // The trailing slot is picked from resendState: Idle gives a tappable resend button, Countdown
    // gives plain text (seconds = 30 shows "Resend in 30s"), and any other state leaves the slot
    // empty, so onResendClicked can fire only while Idle.
    val codeEntryEndView: @Composable () -> Unit = {
        when (resendState) {
            ResendState.Idle -> {
                TextButton(
                    modifier = Modifier,
                    onClick = onResendClicked
                ) {
                    Text(
                        text = stringResource(id = R.string.resend_email),
                        style = resendTextStyle
                    )
                }
            }

            is ResendState.Countdown -> {
                // This text has no click handler, so a tap during the countdown does nothing.
                Text(
                    text = "Resend in ${resendState.seconds}s",
                    style = resendTextStyle,
                    textAlign = TextAlign.End,
                    color = Color(0xFFCAC6D7),
                    modifier = Modifier.padding(end = 10.dp)
                )
            }

            else -> {
                /* No Content */
            }
        }
    }

    MfaVerifyCode(
        code = code,
        details = sentTo,
        verifyEnabled = verifyEnabled,
        verifyingState = verifyingState,
        canUseOtherVerifyMethods = canUseOtherVerifyMethods,
        onTextChange = onTextChange,
        onVerifyClicked = onVerifyClicked,
        onVerifyAnotherWayClick = onVerifyAnotherWayClick,
        codeEntryEndView = codeEntryEndView
    )
}

/**
 * Passes no trailing view, so the field keeps MfaVerifyCode's empty default and has no resend
 * option; the subtitle is a fixed string resource.
 */
@Composable
fun VerifyAuthenticator(
    code: String,
    verifyEnabled: Boolean,
    verifyingState: VerifyingState,
    canUseOtherVerifyMethods: Boolean,
    onTextChange: (String) -> Unit,
    onVerifyClicked: () -> Unit,
    onVerifyAnotherWayClick: () -> Unit
) {
    MfaVerifyCode(
        code = code,
        details = stringResource(R.string.authentication_code_entry_description),
        verifyEnabled = verifyEnabled,
        verifyingState = verifyingState,
        canUseOtherVerifyMethods = canUseOtherVerifyMethods,
        onTextChange = onTextChange,
        onVerifyClicked = onVerifyClicked,
        onVerifyAnotherWayClick = onVerifyAnotherWayClick
    )
}

/**
 * The layout shared by both variants; codeEntryEndView defaults to an empty composable so callers
 * without a trailing control can omit it.
 */
@Composable
private fun MfaVerifyCode(
    code: String,
    details: String,
    verifyEnabled: Boolean,
    verifyingState: VerifyingState,
    canUseOtherVerifyMethods: Boolean,
    onTextChange: (String) -> Unit,
    onVerifyClicked: () -> Unit,
    onVerifyAnotherWayClick: () -> Unit,
    codeEntryEndView: @Composable() (() -> Unit) = {}
) {
    val displayName = localDisplayName.current
    // A null or empty name falls back to R.string.hi; otherwise the name is inserted, so "Sam"
    // gives "Hi, Sam,".
    val title = if (!displayName.isNullOrEmpty()) {
        "Hi, $displayName,"
    } else {
        stringResource(R.string.hi)
    }

    // In the content block, the keyboard is NumberPassword with a Done action. Done clears focus
    // and calls onVerifyClicked only when verifyEnabled is true, which matches the Verify button's
    // enabled flag, so the keyboard cannot verify when the button is disabled. The weighted Spacer
    // pushes the verify area and help text to the bottom of the column.
    MfaScreen(
        title = title,
        subtitle = details,
        header = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(Modifier.height(30.dp))
                // The state is always EntityProfileImage.Failed with progress hidden; a null
                // display name gives empty initials and an empty name.
                ProfilePicture(
                    uiState = EntityProfileImage.Failed,
                    size = 132.dp,
                    initials = displayName?.toInitials() ?: "",
                    name = displayName ?: "",
                    showLoadingProgress = false,
                    borderColor = Color.White,
                    borderWidth = 4.dp
                )
                Spacer(Modifier.height(40.dp))
            }
        },
        content = {
            val focusManager = LocalFocusManager.current
            val keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            )
            val keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    if (verifyEnabled)
                        onVerifyClicked()
                }
            )

            Column(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The digit filter runs before truncation, so a pasted "123 456" keeps all six
                // digits.
                MfaTextField(
                    label = "Enter code here",
                    value = code,
                    onValueChange = {
                        onTextChange(it
                            .replace("[^0-9]".toRegex(), "")
                            .take(6)
                        )
                    },
                    trailing = codeEntryEndView,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions
                )

                // Placed inside the padded column under the field, so the link lines up with the
                // code entry.
                VerifyOtherMethods(canUseOtherVerifyMethods, onVerifyAnotherWayClick)
            }

            Spacer(Modifier.weight(1f))

            VerifyCta(verifyEnabled, verifyingState, onVerifyClicked)
            Spacer(Modifier.height(10.dp))
            val helpText = stringResource(R.string.help_verify)
            Text(
                text = helpText,
                modifier = Modifier
                    .semantics {
                        // The spoken label is the same string as the visible help text.
                        contentDescription = helpText
                    }
                    .padding(horizontal = 55.dp),
                textAlign = TextAlign.Center,
                style = MfaStyles.lightBodyStyle
            )
        }
    )
}

/**
 * When the flag is false nothing is emitted, not even the 20dp spacer, so no gap is left below the
 * field.
 */
@Composable
private fun VerifyOtherMethods(canUseOtherVerifyMethods: Boolean, onVerifyAnotherWayClick: () -> Unit) {
    if (canUseOtherVerifyMethods) {
        Spacer(Modifier.height(20.dp))
        val verifyAnotherMethod = stringResource(R.string.verify_another_way)

        val mfaStyle: TextStyle = MfaStyles.bodyStyle.copy(color = colorResource(id = R.color.Bg120))
        Text(
            text = verifyAnotherMethod, modifier =
            Modifier
                .clickable(
                    onClick = onVerifyAnotherWayClick
                )
                .semantics {
                    // Appending ", button" makes the spoken label say the text can be tapped,
                    // because the Text is made clickable through a modifier rather than being a
                    // button.
                    contentDescription = verifyAnotherMethod + ", " + "button"
                }, style = mfaStyle
        )
    }
}

/**
 * Replaces the Verify button with a status row based on verifyingState: None shows the button,
 * Verifying shows text with loading dots, Verified shows text with a check icon, and any other
 * state shows nothing. The button cannot be tapped again while verification is under way.
 */
@Composable
private fun VerifyCta(
    verifyEnabled: Boolean,
    verifyingState: VerifyingState,
    onVerifyClicked: () -> Unit
) {
    // This value is used only as the LoadingFady controller in the Verifying branch.
    val dotsController = b_2.a()
    when (verifyingState) {
        VerifyingState.None -> {
            // The button's enabled flag is verifyEnabled, so a disabled button never calls
            // onVerifyClicked.
            TextButton(
                modifier = Modifier,
                onClick = onVerifyClicked,
                enabled = verifyEnabled,
                colors = MfaStyles.buttonColors(Color(0xFF21A621), Color.White)
            ) {
                Text(text = stringResource(id = R.string.verify))
            }
        }

        VerifyingState.Verifying -> {
            VerifyingWithStateIcon(text = "Verifying", icon = {
                LoadingFady(
                    controller = dotsController,
                    size = 4.dp,
                    color = Color(0xFF21A621)
                )
            })
        }

        VerifyingState.Verified -> {
            VerifyingWithStateIcon(text = "Verified", icon = {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Correct",
                    tint = colorResource(id = R.color.green_true_false),
                    modifier = Modifier.size(14.dp)
                )
            })
        }

        else -> {
            //Nothing Here
        }
    }

}

/**
 * Lays out the label, a 4dp gap and the caller's icon in one vertically centred row; textColor
 * defaults to the same colour value as the Verify button background and the loading dots.
 */
@Composable
fun VerifyingWithStateIcon(
    text: String,
    textColor: Color = Color(0xFF21A621),
    icon: @Composable () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = text,
            style = MfaStyles.bodyStyle,
            color = textColor
        )
        Spacer(modifier = Modifier.width(4.dp))
        icon()
    }
}

/**
 * Both the Idle resend button and the countdown text use this style, so the trailing slot keeps
 * the same font when it switches between them.
 */
private val resendTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 16.sp
)
