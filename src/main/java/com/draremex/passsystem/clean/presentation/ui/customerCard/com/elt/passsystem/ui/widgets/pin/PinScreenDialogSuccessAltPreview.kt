/*
 * Previews the "PIN created" dialog: DialogPreview supplies a hide callback, which
 * PinScreenDialogSuccessContentAlt passes on as the dismiss action.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.DialogPreview

object PinScreenDialogSuccessAltPreview {
	@Composable
	operator fun invoke() {
		DialogPreview { hide -> PinScreenDialogSuccessContentAlt(hide) }
	}
}
