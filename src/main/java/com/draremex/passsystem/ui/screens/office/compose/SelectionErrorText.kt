/*
 * Composables for the non-V2 office error message: a title and a body. The body collects the
 * office flow as state, so it recomposes when the office changes. It fills a format string with an
 * action phrase chosen by the error kind and the office's display name.
 */
package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.office.SelectionError
import app.theme.AppTypographyDefaults
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun SelectionErrorText(
    selectionError: SelectionError,
    officeFlow: StateFlow<Office>,
) {
    val office by officeFlow.collectAsState()
    // Only the two NOT_V2 errors have an action phrase; any other value yields an empty string,
    // which is still placed into the format.
    val errorActionText = when (selectionError) {
        SelectionError.CHANGE_OFFICE_NOT_V2 ->
            stringResource(R.string.error_change_office_not_v2)
        SelectionError.SET_DEFAULT_OFFICE_NOT_V2 -> stringResource(R.string.error_set_default_office_not_v2)
        else -> ""
    }
    Text(
        text = stringResource(R.string.error_office_not_v2, errorActionText, office.display),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = AppTypographyDefaults.fontFamily,
    )
}

@Composable
internal fun SelectionErrorTitle() {
    Text(
        text = stringResource(R.string.error),
        fontSize = 18.sp,
        fontWeight = FontWeight.W600,
        fontFamily = AppTypographyDefaults.fontFamily,
    )
}
