/*
 * Previews the success dialog: DialogPreview supplies a hide callback, which
 * PinScreenDialogSuccessContent uses as the dialog's dismiss action.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.DialogPreview

object PinScreenDialogSuccessPreview {
	@Composable
	operator fun invoke() {
		DialogPreview { hide -> PinScreenDialogSuccessContent(hide) }
	}
}
