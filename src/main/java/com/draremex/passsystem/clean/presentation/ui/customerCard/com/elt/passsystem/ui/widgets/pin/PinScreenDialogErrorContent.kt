/*
 * Shows the PIN-mismatch error dialog and passes the caller's hide callback straight to
 * PinScreenDialogError.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

object PinScreenDialogErrorContent {
	@Composable
	operator fun invoke(hide: () -> Unit) {
		PinScreenDialogError("PIN does not match, please try again", { hide() })
	}
}
