/*
 * Observer bound to one CustomerCardActivity: with kind 0 each emitted value is cast to a
 * CustomerDetailsMenuItem for onMenuItemSelectedFromMenu, and with any other kind to a ButtonStyle
 * for onNetworkStatusChanged, so the observed data type must match the kind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.lifecycle.Observer;

import com.draremex.passsystem.ui.screens.ButtonStyle;
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;

public final class CustomerDetailsMenuObserver implements Observer {
	public final int kind;
	public final CustomerCardActivity activity;

 public CustomerDetailsMenuObserver(CustomerCardActivity activity, int kind) {
 this.kind = kind;
 this.activity = activity;
 }

@Override
	public final void onChanged(Object value) {
 switch (this.kind) {
 case 0:
 CustomerCardActivity.onMenuItemSelectedFromMenu(this.activity, (CustomerDetailsMenuItem) value);
 break;

 default:
 CustomerCardActivity.onNetworkStatusChanged(this.activity, (ButtonStyle) value);
 }
 }
}
