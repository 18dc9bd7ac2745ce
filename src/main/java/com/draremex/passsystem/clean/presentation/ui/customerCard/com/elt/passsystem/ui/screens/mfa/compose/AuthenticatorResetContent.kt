/*
 * Supplies a column body for the authenticator reset step: an error icon with equal gaps above and
 * below it, then a centred reset message.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles

internal val authenticatorResetContent: @Composable ColumnScope.() -> Unit = {

    val spacing = 40.dp

    Spacer(Modifier.height(spacing))

    Image(
        painter = painterResource(R.drawable.error_icon),
        contentDescription = null
    )

    Spacer(Modifier.height(spacing))

    Text(
        text = stringResource(R.string.mfa_authenticator_dom_reset),
        style = MfaStyles.lightBodyStyle.copy(textAlign = TextAlign.Center)
    )
}
