/*
 * Shows the same PIN-mismatch error dialog as PinScreenDialogErrorContent, passing hide through to
 * PinScreenDialogError.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

object PinScreenDialogErrorContentAlt {
	@Composable
	operator fun invoke(hide: () -> Unit) {
		PinScreenDialogError("PIN does not match, please try again", { hide() })
	}
}
