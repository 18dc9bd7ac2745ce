/*
 * Supplies a column body for an authenticator setup step: a 14 dp gap, then one centred paragraph
 * built from three string resources. It has a ColumnScope receiver, so callers invoke it inside a
 * Column.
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

internal val authenticatorContent: @Composable ColumnScope.() -> Unit = {
    Spacer(modifier = Modifier.height(14.dp))
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.mfa_authenticator_dom_step_one_prefix))
            // Only the title span is set in W800 weight. The prefix before it and the body after
            // it keep the weight of lightBodyStyle.
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                append(stringResource(R.string.mfa_authenticator_dom_step_one_title))
            }
            append(stringResource(R.string.mfa_authenticator_dom_step_one_body))
        },
        style = MfaStyles.lightBodyStyle.copy(textAlign = TextAlign.Center)
    )
}
