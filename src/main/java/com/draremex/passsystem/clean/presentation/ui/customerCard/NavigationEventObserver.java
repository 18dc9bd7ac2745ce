/*
 * Stateless observer that casts each emitted value to NavigationEvent and passes it to
 * CustomerCardActivity.onNavigationEvent.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.lifecycle.Observer;

public final class NavigationEventObserver implements Observer {
@Override
	public final void onChanged(Object value) {
 CustomerCardActivity.onNavigationEvent((NavigationEvent) value);
 }
}
