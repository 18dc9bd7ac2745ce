/*
 * Supplies a column body for the authenticator key step: a 14 dp gap, then one centred paragraph
 * built from five string resources. The title and key pieces are set in W800 weight, and the rest
 * uses the light body style.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles

internal val authenticatorKeyContent: @Composable ColumnScope.() -> Unit = {
    Spacer(modifier = Modifier.height(14.dp))
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.mfa_authenticator_key_only_step_down_prefix))
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                append(
                    stringResource(
                        R.string.mfa_authenticator_key_only_step_down_title
                    )
                )
            }
            append(stringResource(R.string.mfa_authenticator_key_only_step_down_body))
            // A second bold span, separate from the title span, wraps only the key text. The body
            // before it and the suffix after it stay unbolded.
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                append(stringResource(R.string.mfa_authenticator_key_only_step_down_key))
            }
            append(stringResource(R.string.mfa_authenticator_key_only_step_down_suffix))
        },
        style = MfaStyles.lightBodyStyle.copy(textAlign = TextAlign.Center)
    )
}
