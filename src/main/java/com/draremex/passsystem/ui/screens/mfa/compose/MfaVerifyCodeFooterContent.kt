/*
 * Renders the bottom of a column: a flexible spacer pushes a verify button and centred guidance
 * text down, and the constructor values set the button's state and click action.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState
import com.draremex.passsystem.ui.widgets.addSpacer as spacer

/**
 * Verify code screen footer: verify button followed by a centered guidance text.
 */
class MfaVerifyCodeFooterContent(
    private val canSubmit: Boolean,
    private val verifyingState: VerifyingState,
    private val onResend: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // weight(1f) takes the column's leftover height, so everything after it sits at the
            // bottom.
            Spacer(Modifier.weight(1f))

            // The trailing lambda handed to VerifyCta calls onResend; canSubmit and verifyingState
            // pass through unchanged.
            VerifyCta(canSubmit, verifyingState) { onResend() }

            spacer(10f, Modifier)
            val guidance = stringResource(id = R.string.email_not_available)
            // The semantics description repeats the visible text; guidance is read once so both
            // use the same value.
            Text(
                text = guidance,
                modifier = Modifier
                    .semantics { contentDescription = guidance }
                    .padding(start = 55.dp, end = 55.dp),
                textAlign = TextAlign.Center,
                style = MfaStyles.lightBodyStyle,
            )
        }
    }
}
