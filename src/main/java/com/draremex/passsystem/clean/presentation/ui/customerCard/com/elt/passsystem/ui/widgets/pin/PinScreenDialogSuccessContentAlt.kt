/*
 * Shows the same "PIN created" dialog as PinScreenDialogSuccessContent, passing hide through to
 * PinScreenDialogSuccess.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

object PinScreenDialogSuccessContentAlt {
	@Composable
	operator fun invoke(hide: () -> Unit) {
		PinScreenDialogSuccess("PIN created", { hide() })
	}
}
