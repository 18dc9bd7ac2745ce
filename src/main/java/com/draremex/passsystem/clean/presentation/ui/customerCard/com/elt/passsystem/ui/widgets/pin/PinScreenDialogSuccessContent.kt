/*
 * Shows the "PIN created" success dialog and passes the caller's hide callback straight to
 * PinScreenDialogSuccess.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

object PinScreenDialogSuccessContent {
	@Composable
	operator fun invoke(hide: () -> Unit) {
		PinScreenDialogSuccess("PIN created", { hide() })
	}
}
