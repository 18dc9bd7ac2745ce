/*
 * A text button that reports acknowledgement of a non-V2 office error to the shared callbacks; its
 * label is a localized string in blue, 16sp, weight 600, in the app font.
 */
package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import app.theme.AppTypographyDefaults

@Composable
internal fun AcknowledgeButton(
    callbacks: OfficeSelectionCallbacks
) {
    // A method reference is passed, so each click calls onNonV2ErrorAcknowledged on the given
    // callbacks object.
    TextButton(
        onClick = callbacks::onNonV2ErrorAcknowledged,
    ) {
        Text(
            text = stringResource(id = R.string.error_acknowledge),
            color = colorResource(id = R.color.blue),
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            fontFamily = AppTypographyDefaults.fontFamily
        )
    }
}
