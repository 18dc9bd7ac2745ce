/*
 * Supplier bound to one CustomerCardActivity: kind 0 returns the result of createParametersHolder
 * for that activity, and any other kind returns the result of onExitConfirmed for it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;

public final class CustomerCardActivityProvider implements Function0 {
	public final int kind;
	public final CustomerCardActivity activity;

 public CustomerCardActivityProvider(CustomerCardActivity activity, int kind) {
 this.kind = kind;
 this.activity = activity;
 }

	@Override
	public final Object invoke() {
 switch (this.kind) {
 case 0:
 return CustomerCardActivity$populateNewCustomerCard$1$1.createParametersHolder(this.activity);

 default:
 return CustomerCardActivity.onExitConfirmed(this.activity);
 }
 }
}
