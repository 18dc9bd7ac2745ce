/*
 * Screens that let a user confirm or change an email address or mobile number during MFA by
 * showing the current value with two buttons. MfaReviewEmail and MfaReviewMobile only supply
 * wording, then pass their value and callbacks on to MfaReviewDetails, which builds the MfaScreen.
 * No state is kept here, and each button just calls the callback it was given, so the caller
 * decides what happens next. The preview functions render each screen with a sample value and
 * empty callbacks.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.mfa.compose.MfaScreen
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles

@Composable
fun MfaReviewDetails(type: String, subTitle: String, value: String, onUpdateClicked: () -> Unit, onNextClicked: () -> Unit) {

    // The review string gets type, value and type as its three format arguments, so the type word
    // fills two of its placeholders.
    MfaScreen(
        subTitle,
        stringResource(id = R.string.mfa_review_text, type, value, type)
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            // The weighted spacer takes the free height of the column, which pushes both buttons
            // to its bottom.
            Spacer(modifier = Modifier.weight(1f))

            val colours = MfaStyles.buttonColors(Color(0xFFDCDAE0), colorResource(id = R.color.mfaPurple))
            RoundedCta(
                colours,
                R.drawable.form_pencil,
                "Update $type",
                onClick = { onUpdateClicked() }
            )

            Spacer(modifier = Modifier.height(10.dp))

            val colours2 = MfaStyles.buttonColors(Color(0xFF21A621), Color.White)
            RoundedCta(
                colours2,
                R.drawable.form_check,
                "Use this $type",
                onClick = { onNextClicked() }
            )
        }
    }

}

@Composable
fun MfaReviewEmail(emailAddress: String, onUpdateClicked: () -> Unit, onNextClicked: () -> Unit) {
    MfaReviewDetails(
        "email address",
        stringResource(id = R.string.mfa_find_subtitle, "email address"),
        emailAddress,
        onUpdateClicked,
        onNextClicked
    )
}

@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFFF7F7F7)
@Composable
fun MfaReviewEmail_Preview() {
    MfaReviewEmail("hello.world@email.com", {}, {})
}

@Composable
fun MfaReviewMobile(mobileNo: String, onUpdateClicked: () -> Unit, onNextClicked: () -> Unit) {
    // The type is "number" while the subtitle says "mobile number", so the buttons read "Update
    // number" and "Use this number".
    MfaReviewDetails(
        "number",
        stringResource(id = R.string.mfa_find_subtitle, "mobile number"),
        mobileNo,
        onUpdateClicked,
        onNextClicked
    )
}

@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFFF7F7F7)
@Composable
fun MfaReviewMobile_Preview() {
    MfaReviewMobile("012345678901", {}, {})
}
