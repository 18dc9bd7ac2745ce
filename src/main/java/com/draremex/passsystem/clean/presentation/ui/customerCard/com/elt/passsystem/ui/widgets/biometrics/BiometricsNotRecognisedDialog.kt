/*
 * Shows a white, rounded, scrollable card for when biometric sign-in fails. It offers a retry
 * button, an optional PIN button, a password button and a cancel button. Each tap calls the
 * matching callback the caller passed in, and the dialog decides nothing itself. Its only
 * remembered values are the scroll state and the semantics lambdas. A preview at the end renders
 * it with PIN entry enabled.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.biometrics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.VerticalSpacer
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.ui.theme.MainTheme
import com.draremex.passsystem.ui.ui.theme.TextSecondary
import unnamed.SemanticsLabels

/**
 * When pinEnabled is false the PIN button is left out. When optionalTitle is null the title and
 * its spacer are skipped. Each callback runs once per tap of its button.
 */
@Composable
fun BiometricsNotRecognisedDialog(
    pinEnabled: Boolean,
    optionalTitle:String? = null,
    onTryAgainClicked: () -> Unit,
    onEnterPinClicked: () -> Unit,
    onEnterPasswordClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    MainTheme {
        // verticalScroll lets the buttons stay reachable when the available height is smaller than
        // the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(height = 20.dp)
            // The title and the 24dp spacer after it appear together. Without a title, the message
            // text starts right after the 20dp top spacer.
            if (optionalTitle!=null) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Start).padding(start = 24.dp),
                    text = optionalTitle,
                    style = AppTheme.typography.title
                )
                VerticalSpacer(height = 24.dp)
            }
            val text = stringResource(R.string.unsuccesful_authentication_biometric_login)
            Text(
                modifier = Modifier
                    .align(Alignment.Start).padding(start = 24.dp),
                text = text,
                style = AppTheme.typography.body
            )
            VerticalSpacer(height = 24.dp)
            Icon(
                modifier = Modifier
                    .size(60.dp),
                imageVector = ImageVector.vectorResource(id = R.drawable.warning),
                tint = TextSecondary,
                contentDescription = "Authentication error",
            )
            VerticalSpacer(height = 32.dp)
            // Only the retry button gets this 8dp side inset, while the text buttons below sit
            // directly in the centred column.
            Box(modifier = Modifier.padding(horizontal = 8.dp)) {
                PurpleRoundedButton(text = stringResource(R.string.try_again).uppercase()) {
                    onTryAgainClicked()
                }
            }
            // With pinEnabled false, only the password and cancel text buttons follow the retry
            // button.
            if (pinEnabled) {
                val entryPinString = stringResource(id = R.string.enter_pin)
                // Keying remember on the localized string means the semantics lambda is rebuilt
                // only when that text changes. Otherwise the same instance is reused on every
                // recomposition.
                val enterPinA11yLabel = remember(entryPinString) {
                    // The lambda passes the visible text and the ", button" suffix to
                    // SemanticsLabels.applyLabel, with the semantics receiver as the target.
                    val label: SemanticsPropertyReceiver.() -> Unit = {
                        SemanticsLabels.applyLabel(entryPinString,", button", this)
                    }
                    label
                }
                // With mergeDescendants false, the label is applied to this button's own semantics
                // node without merging its children into it.
                TextButton( modifier = Modifier.semantics(mergeDescendants = false, properties = enterPinA11yLabel), onClick = onEnterPinClicked) {
                    Text(entryPinString)
                }
            }

            // Unlike the PIN option, the password button is shown whatever the value of
            // pinEnabled.
            val enterPasswordString = stringResource(id = R.string.enter_password)
            val enterPasswordA11yLabel = remember(enterPasswordString) {
                val label: SemanticsPropertyReceiver.() -> Unit = {
                    SemanticsLabels.applyLabel(enterPasswordString,", button", this)
                }
                label
            }
            TextButton( modifier = Modifier.semantics(mergeDescendants = false, properties = enterPasswordA11yLabel), onClick = onEnterPasswordClicked) {
                Text(enterPasswordString)
            }
            val cancelString = stringResource(id = R.string.cancel)
            // This uses the same keyed-remember pattern as the PIN and password labels, so the
            // cancel label follows the current locale string.
            val cancelA11yLabel = remember(cancelString) {
                val label: SemanticsPropertyReceiver.() -> Unit = {
                    SemanticsLabels.applyLabel(cancelString,", button", this)
                }
                label
            }
            TextButton( modifier = Modifier.semantics(mergeDescendants = false, properties = cancelA11yLabel), onClick = onCancelClicked) {
                Text(cancelString)
            }

            // The bottom spacer keeps the cancel button off the card's rounded lower edge.
            VerticalSpacer(16.dp)
        }
    }
}

/**
 * The preview passes pinEnabled true and omits optionalTitle. It therefore shows all four actions
 * and no title, with each callback doing nothing.
 */
@Preview(group = "Biometrics") @Composable
fun BiometricsNotRecognisedDialogPreview() {
    BiometricsNotRecognisedDialog(pinEnabled = true, onTryAgainClicked = {}, onEnterPasswordClicked = {}, onEnterPinClicked = {}, onCancelClicked = {})
}
