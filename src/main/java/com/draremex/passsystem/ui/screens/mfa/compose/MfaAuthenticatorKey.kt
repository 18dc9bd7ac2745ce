/*
 * Builds the MFA step where the user adds an authenticator key. MfaAuthenticatorKey lays out a
 * masked key box, a copy button and, when a bitmap exists, a QR code link. CopyKey puts the secret
 * on the clipboard and switches its label and icon after a tap. QrCode keeps a flag that its link
 * sets and hands it to QrCodeDialog. Both actions log through one shared UserJourneyLogger.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorDetails

/**
 * The success flag is only ever set to true here, so after the first tap the label and check icon
 * stay until the composable leaves composition.
 */
@Composable
fun CopyKey(
    code: RequestMfaAuthenticatorQrCode,
    logger: UserJourneyLogger
) {
    val manager = LocalClipboardManager.current
    val success = remember { mutableStateOf(false) }
    val cta = stringResource(id = R.string.buttonCopyText)
    val copyAction = stringResource(id = R.string.buttonAuthenticationSuccessCtaText)
    val text = stringResource(id = R.string.mfaCheckboxAuthenticatorSetting)
    // No icon is passed before copying; after a copy the check-mark drawable is shown.
    val icon = if (success.value) {
        R.drawable.ic_circle_mark_black
    } else null
    val colors = MfaStyles.buttonColors(colorResource(id = R.color.green_300), Color.White)
    // Before a tap the label is the copy text, a space and the setting name; after a tap the copy
    // text is replaced by the success text.
    val actionText = if (success.value) copyAction + " " + text else cta + " " + text
    // Keyed on manager, code and logger, so the handler is rebuilt when any of them changes;
    // success is remembered state, so it needs no key.
    val clickHandler = remember(manager, code, logger) {
        {
            // Only the secret goes to the clipboard, as plain unstyled text.
            manager.setText(AnnotatedString(code.secret))
            success.value = true
            // Every click logs an entry, not just the first one.
            logger.logSelection("Code copied to clip board")
        }
    }
    RoundedCta(
        colors,
        icon,
        actionText,
        horizontalPadding = 14.dp,
        onClick = clickHandler
    )
}

@Composable
fun MfaAuthenticatorKey(
    details: MfaAuthenticatorDetails,
    onNextClicked: () -> Unit
) {
    // One logger tagged for this screen is handed to both CopyKey and QrCode, so their events
    // share the tag.
    val logger = UserJourneyLogger(
        logTag = "MfaAuthenticator",
        rememberLogger()
    )
    // The trailing lambda supplies the key box, copy button and QR link as the screen's body.
    MfaScreen(
        subtitle = stringResource(id = R.string.mfaAuthenticatorKeyHeader) + " " + stringResource(id = R.string.mfaCheckboxAuthenticatorSetting),
        "",
        content = MfaAuthenticatorKeySingletons.authenticatorKeyLambda,
        footer = {
            Spacer(modifier = Modifier.weight(1f))
            RoundedCtaNext(onClick = { onNextClicked() })
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.mfaCheckboxAuthenticatorSetting),
                style = MfaStyles.lightBodyStyle
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Masked placeholder shown in place of the key
            val mock = "x".repeat(50)
            Text(
                text = mock,
                modifier = Modifier
                    .background(Color.Transparent, RoundedCornerShape(5.dp))
                    .border(
                        BorderStroke(
                            2.dp,
                            colorResource(id = R.color.grey_500)
                        ), RoundedCornerShape(5.dp)
                    )
                    .padding(10.dp)
                    .fillMaxWidth(),
                style = MfaStyles.lightBodyStyle.copy(color = colorResource(id = R.color.material_on_surface_disabled))
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // details.details is the RequestMfaAuthenticatorQrCode whose secret gets copied.
        CopyKey(details.details, logger)
        Spacer(modifier = Modifier.height(20.dp))
        QrCode(details.qrCodeImage, logger)
    }
}

@Composable
fun QrCode(qrCodeImage: Bitmap?, logger: UserJourneyLogger) {
    // With a null bitmap nothing is composed, not even the link.
    qrCodeImage?.let {
        // The link sets this flag and nothing here resets it; QrCodeDialog receives the state
        // object itself, so it sees later changes.
        val success = remember { mutableStateOf(false) }
        val text = stringResource(id = R.string.mfaWarningViewQr) + " " + stringResource(id = R.string.mfaAuthenticatorQrCodeLink)
        Text(
            text = text,
            modifier = Modifier
                .clickable(
                    onClick = remember(logger, text) {
                        {
                            success.value = true
                            // The logged entry is the same localised string that is displayed.
                            logger.logSelection(text)
                        }
                    },
                )
                .semantics { contentDescription = text },
            style = MfaStyles.bodyStyle.copy(color = colorResource(id = R.color.teal_101))
        )
        QrCodeDialog(success, it, logger)
    }
}
