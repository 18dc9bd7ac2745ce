/*
 * Holds two slot lambdas for a column-based screen: an empty one, and one that draws a 14dp gap
 * above a centred paragraph built from three string resources.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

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
import com.draremex.passsystem.R

/**
 * Slot composables for the authenticator MFA screen.
 */
object MfaAuthenticatorComposables {
    /**
     * Renders nothing, for screens that leave this slot empty.
     */
    val authenticatorPlaceholderLambda: @Composable ColumnScope.() -> Unit = {}

    /**
     * buildAnnotatedString and withStyle are inline, so the stringResource calls inside them run
     * in this composable scope.
     */
    val authenticatorTextLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(14.dp))
        val text = buildAnnotatedString {
            append(stringResource(R.string.mfa_text_enhance))
            // Only the middle resource gets weight W800; the first and last keep the body style's
            // weight.
            withStyle(SpanStyle(fontWeight = FontWeight.W800)) {
                append(stringResource(R.string.mfa_auth_app))
            }
            append(stringResource(R.string.mfa_text_mfa_link))
        }
        Text(text = text, style = MfaStyles.lightBodyStyle.copy(textAlign = TextAlign.Center))
    }
}
