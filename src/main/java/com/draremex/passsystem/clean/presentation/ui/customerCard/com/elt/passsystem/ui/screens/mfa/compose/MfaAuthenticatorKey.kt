/*
 * Builds the step of multi-factor setup where the user adds an authenticator. The screen shows a
 * masked key field, a button that copies the secret to the clipboard, a link that opens the QR
 * code when an image exists, and a Next button. MfaAuthenticatorKey passes the details' request
 * object to CopyKey and the decoded bitmap to QrCode, and both share one UserJourneyLogger for tap
 * events. The copy and enlarge flags live in remembered state inside their own composables, so
 * each resets when its composable leaves composition. Two previews render the screen with and
 * without a QR image.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorDetails
import com.draremex.passsystem.ui.R
import com.draremex.passsystem.ui.rememberLogging
import com.draremex.passsystem.ui.extensions.base64ToBitmap
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.mfa.compose.MfaScreen
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles
import com.draremex.passsystem.ui.screens.visit.list.compose.visitItemShape

@Composable
fun MfaAuthenticatorKey(
    mfaAuthenticatorDetails: MfaAuthenticatorDetails,
    onNextClicked: () -> Unit
) {
    // The logger is built inline rather than remembered, so it is recreated on every recomposition
    // of this screen, always with the tag MfaAuthenticator.
    val logger = UserJourneyLogger("MfaAuthenticator", rememberLogging())
    // The title joins the scan-QR string and the secret-key string with one space between them.
    MfaScreen(
        stringResource(R.string.mfa_scan_qr_code) + " " + stringResource(R.string.screen_reader_secret_key),
        "",
        {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Labels the masked field below it, which always shows fifty characters whatever the
            // real key's length.
            Text(
                style = MfaStyles.lightBodyStyle,
                text = stringResource(R.string.screen_reader_secret_key)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Masked placeholder standing in for the secret key
            Text(
                style = MfaStyles.lightBodyStyle.copy(color = colorResource(id = R.color.light_grey)),
                text = "x".repeat(50),
                modifier = Modifier
                    .background(Color.Transparent, visitItemShape)
                    .border(
                        border = BorderStroke(2.dp, colorResource(id = R.color.mid_grey)),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .padding(10.dp)
                    .fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        CopyKey(mfaAuthenticatorDetails.details, logger)
        Spacer(modifier = Modifier.height(20.dp))
        QrCode(mfaAuthenticatorDetails.qrCodeImage, logger)
        // The weighted spacer takes up all leftover height, which keeps the Next button at the
        // bottom. Modifier.weight only exists inside a row or column scope, so MfaScreen's content
        // lambda must provide one.
        Spacer(modifier = Modifier.weight(1f))
        RoundedCtaNext { onNextClicked() }
    }
}

@Composable
private fun CopyKey(
    mfaAuthenticatorQrCode: RequestMfaAuthenticatorQrCode,
    logger: UserJourneyLogger
) {
    val clipboardManager = LocalClipboardManager.current
    // Once a tap sets this flag, nothing here clears it. The button then keeps the "copied" text
    // and icon until the composable leaves composition.
    val copied = remember { mutableStateOf(false) }
    val copiedString = stringResource(id = R.string.accessibility_copied)
    val copyString = stringResource(id = R.string.copy)
    val secretKeyString = stringResource(id = R.string.screen_reader_secret_key)

    // The click handler sets the flag first, so the next recomposition switches the label and
    // shows the icon. It then puts the raw secret on the clipboard and logs a fixed event name
    // that leaves the secret out.
    RoundedCta(
        text = if (copied.value) "$copiedString $secretKeyString"
        else "$copyString $secretKeyString",
        onClick = {
            copied.value = true
            clipboardManager.setText(AnnotatedString(text = mfaAuthenticatorQrCode.secret))
            logger.d("Copy Secret Key")
        },
        iconId = if (copied.value) R.drawable.copied else null,
        colors = MfaStyles.buttonColors(colorResource(id = R.color.highlightColor), Color.White),
        cornerRadius = 14.dp
    )
}

@Composable
private fun QrCode(bitmap: Bitmap?, logger: UserJourneyLogger) {
    // When the bitmap is null, nothing is drawn: no link and no dialog. The No QR preview relies
    // on this.
    bitmap?.let {
        val isQrCodeViewable = remember { mutableStateOf(false) }
        val lhsText = stringResource(R.string.scan_qr_code)
        val rhsText = stringResource(R.string.mfa_enlarge)
        val label = "$lhsText $rhsText"
        Text(
            text = label,
            style = MfaStyles.bodyStyle.copy(
                color = colorResource(id = R.color.highlightTextColor)
            ),
            modifier = Modifier
                .clickable {
                    // QrCodeDialog receives this same state object, so the flag set here is
                    // visible to it without any callback.
                    isQrCodeViewable.value = true
                    logger.d("$lhsText $rhsText")
                }
                .semantics {
                    // The semantics override means screen readers announce the label followed by
                    // ", button".
                    contentDescription = "$label, button"
                })
        QrCodeDialog(isQrCodeViewable = isQrCodeViewable, bitmap = bitmap, logger = logger)
    }
}

@Preview(
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF7F7F7,
    group = "MFA",
    name = "MFA Authenticator Key With QR"
)
@Composable
fun MfaAuthenticatorKeyWithQr_Preview() {
    // The preview fills the request object with blank values, so only the layout is exercised.
    val mfaAuthenticatorQrCode = RequestMfaAuthenticatorQrCode("", "", "")
    // getOrNull turns a failed base64 decode into null. In that case this preview looks the same
    // as the No QR one.
    val qrCodeImage = base64ToBitmap(getLocalQrBase64()).getOrNull()
    MfaAuthenticatorKey(
        mfaAuthenticatorDetails = MfaAuthenticatorDetails(
            details = mfaAuthenticatorQrCode,
            qrCodeImage = qrCodeImage
        ),
        onNextClicked = {}
    )
}

@Preview(
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFF7F7F7,
    group = "MFA",
    name = "MFA Authenticator Key No QR"
)
@Composable
fun MfaAuthenticatorKeyNoQr_Preview() {
    val mfaAuthenticatorQrCode = RequestMfaAuthenticatorQrCode("", "", "")
    MfaAuthenticatorKey(
        mfaAuthenticatorDetails = MfaAuthenticatorDetails(
            details = mfaAuthenticatorQrCode,
            qrCodeImage = null
        ),
        onNextClicked = {}
    )
}
