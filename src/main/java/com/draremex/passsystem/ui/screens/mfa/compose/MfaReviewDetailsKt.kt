/*
 * Renders an MFA review step that shows a contact value and offers to change it or continue with
 * it. MfaReviewMobile and MfaReviewEmail only choose the label and subtitle wording, then delegate
 * to MfaReviewDetails. MfaReviewDetails fills MfaScreen's subtitle, details and footer slots and
 * forwards the two button clicks to the caller's callbacks.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

/**
 * The details resource is formatted with label, value, label, so its placeholders get the label
 * twice. The label is also spliced into both button texts, and mainContent stays empty.
 */
@Composable
fun MfaReviewDetails(
    label: String,
    subTitle: String,
    value: String,
    onUpdateClicked: () -> Unit,
    onNextClicked: () -> Unit
) = MfaScreen(
    subtitle = subTitle,
    details = stringResource(R.string.login_mfa_phone_details_description, label, value, label),
    footer = {
        Spacer(modifier = Modifier.weight(1f))
        RoundedCta(
            colors = MfaStyles.buttonColors(
                Color(0xFFDCDAE0),
                colorResource(id = R.color.mfa_button_text)
            ),
            icon = R.drawable.ic_mfa_arrow_forward,
            text = "Update ${label}",
            onClick = { onUpdateClicked() }
        )

        Spacer(modifier = Modifier.height(10.dp))

        RoundedCta(
            colors = MfaStyles.buttonColors(
                Color(0xFF21A621),
                Color.White
            ),
            icon = R.drawable.ic_mfa_double_tick,
            text = "Use this ${label}",
            onClick = { onNextClicked() }
        )
    },
    mainContent = { }
)

@Composable
fun MfaReviewMobile(
    mobileNo: String,
    onUpdateClicked: () -> Unit,
    onNextClicked: () -> Unit
) {
    // Only this short label reaches the details text and buttons, giving "Update number" and "Use
    // this number", while only the subtitle says "mobile number".
    val label = "number"
    MfaReviewDetails(
        label = label,
        subTitle = stringResource(R.string.login_mfa_phone_details_footer, "mobile number"),
        value = mobileNo,
        onUpdateClicked = onUpdateClicked,
        onNextClicked = onNextClicked
    )
}

@Composable
fun MfaReviewEmail(
    emailAddress: String,
    onUpdateClicked: () -> Unit,
    onNextClicked: () -> Unit
) {
    MfaReviewDetails(
        label = "email address",
        subTitle = stringResource(R.string.login_mfa_phone_details_footer, "email address"),
        value = emailAddress,
        onUpdateClicked = onUpdateClicked,
        onNextClicked = onNextClicked
    )
}
