/*
 * Shows an image dialog titled with the id_verified string, taking its image and body from
 * BiometricsEnabledDialogComposables, with an OK button that calls onDismiss.
 * BiometricsEnabledDialogBody lays out a body of two black body-style paragraphs stacked at the
 * top-start, separated by an 11dp gap.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.visit.compose.VisitTextStyles
import com.draremex.passsystem.ui.widgets.ShowImageDialog

@Composable
fun BiometricsEnabledDialog(onDismiss: () -> Unit) {
    // The OK label is looked up as a resource first and then uppercased, so the button shows the
    // localized text in capitals, and the fixed key is handed to ShowImageDialog as this dialog's
    // identifier.
    ShowImageDialog(
        title = stringResource(id = R.string.id_verified),
        image = BiometricsEnabledDialogComposables.iconLambda,
        body = BiometricsEnabledDialogComposables.textLambda,
        yesButtonText = stringResource(id = R.string.ok).uppercase(),
        key = "biometricsEnabledDialog",
        onYesClick = onDismiss
    )
}

@Composable
fun BiometricsEnabledDialogBody() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.biometrics_enabled_desc),
            color = Color.Black,
            style = VisitTextStyles.bodyStyle
        )

        // This spacer is the only gap between the two paragraphs, because Arrangement.Top adds no
        // spacing of its own.
        Spacer(modifier = Modifier.height(11.dp))

        Text(
            text = stringResource(R.string.eye_scan_me),
            color = Color.Black,
            style = VisitTextStyles.bodyStyle
        )

    }
}
