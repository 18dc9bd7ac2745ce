/*
 * Supplier whose single stored value is a CustomerCardActivity for kind 0, passed to
 * selectMenuAndHideOverlay, or a String for any other kind, passed to visitListParameters; the
 * result is returned unchanged.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;

public final class CustomerCardStringProvider implements Function0 {
	public final int kind;
	public final Object value;

 public CustomerCardStringProvider(Object value, int kind) {
 this.kind = kind;
 this.value = value;
 }

	@Override
	public final Object invoke() {
 switch (this.kind) {
 case 0:
 return CustomerCardActivity$populateNewCustomerCard$2$1.selectMenuAndHideOverlay((CustomerCardActivity) this.value);

 default:
 return CustomerViewActivityKt.visitListParameters((String) this.value);
 }
 }
}
