/*
 * Holds an empty slot lambda and one that stacks spacer, decorative image, spacer and centred text
 * in the caller's column, in that order.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.addSpacer as spacer

/**
 * Slot composables for the authenticator reset MFA screen.
 */
object MfaAuthenticatorResetComposables {
    /**
     * Renders nothing, for screens that leave this slot empty.
     */
    val resetPlaceholderLambda: @Composable ColumnScope.() -> Unit = {}

    /**
     * The image has a null contentDescription, so accessibility services treat it as decorative;
     * copy centres this text and leaves the shared lightBodyStyle unchanged.
     */
    val resetImageLambda: @Composable ColumnScope.() -> Unit = {
        spacer(40f, Modifier)
        Image(
            painter = painterResource(R.drawable.ic_workflow_question),
            contentDescription = null,
            )
        spacer(40f, Modifier)
        Text(
            text = stringResource(R.string.login_text_remove_auth),
            style = MfaStyles.lightBodyStyle.copy(textAlign = TextAlign.Center)
        )
    }
}
