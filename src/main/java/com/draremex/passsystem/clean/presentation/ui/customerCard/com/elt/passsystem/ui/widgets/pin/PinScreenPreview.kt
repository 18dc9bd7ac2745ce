/*
 * Previews PinScreen as a PIN-creation prompt with a fixed partial PIN. Every callback is empty,
 * so input and closing change nothing.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

object PinScreenPreview {
	@Composable
	operator fun invoke() {
		PinScreen(
			title = "Create PIN",
			message = "Please enter your 4 digit PIN",
			pin = "12",
			onPinAdded = {  },
			onPinRemoved = {  },
			onClose = {  }
		)
	}
}
