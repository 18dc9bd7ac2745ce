/*
 * Private RowScope composable that renders one TextDialogButton with a label from a string
 * resource and a color taken from the app theme.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.ui.R
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.widgets.TextDialogButton

// Content of the button in the PIN widget
@Composable
private fun RowScope.WidgetsPinButtonLambda() {
    // Because it extends RowScope, it can only be called inside a Row-like scope, and
    // stringResource makes the label follow the device locale.
    TextDialogButton(
        text = stringResource(id = R.string.button_label_enter_pin),
        color = AppTheme.colors.colorPrimaryVariant.value,
    )
}
