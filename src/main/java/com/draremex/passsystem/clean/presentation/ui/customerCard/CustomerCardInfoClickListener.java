/*
 * Stateless click listener that passes the clicked view straight to
 * CustomerCardActivity.onPlaceholderClicked.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import android.view.View;

public final class CustomerCardInfoClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View it) {
 CustomerCardActivity.onPlaceholderClicked(it);
 }
}
