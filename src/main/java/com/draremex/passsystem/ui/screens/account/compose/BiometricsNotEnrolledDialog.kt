/*
 * Declares the dialog shown when biometrics are not enrolled, plus a two-paragraph body for it.
 * NotEnrolledDialog fills in ShowImageDialog with a localised title, icon and body lambdas taken
 * from BiometricsNotEnrolledDialogComposables, and a single OK button whose click calls onDismiss.
 * NotEnrolledDialogBody stacks two localised black texts at the top left, 11dp apart, the second
 * one smaller.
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
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.visit.compose.VisitTextStyles
import com.draremex.passsystem.ui.widgets.ShowImageDialog

@Composable
fun NotEnrolledDialog(onDismiss: () -> Unit) {
    ShowImageDialog(
        title = stringResource(R.string.dialog_biometrics_not_enrolled_title),
        image = BiometricsNotEnrolledDialogComposables.iconLambda,
        body = BiometricsNotEnrolledDialogComposables.textLambda,
        yesButtonText = stringResource(R.string.ok).uppercase(),
        key = "notEnrolledDialog",
        onYesClick = onDismiss,
    )
}

@Composable
fun NotEnrolledDialogBody() {
    // fillMaxWidth together with Alignment.Start keeps both paragraphs left-aligned across the
    // dialog's full width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.dialog_biometrics_not_enrolled_text_1),
            color = Color.Black,
            style = VisitTextStyles.titleStyle
        )
        Spacer(modifier = Modifier.height(11.dp))
        Text(
            text = stringResource(R.string.dialog_biometrics_not_enrolled_text_2),
            color = Color.Black,
            style = VisitTextStyles.titleStyle.copy(fontSize = 12.sp)
        )
    }
}
