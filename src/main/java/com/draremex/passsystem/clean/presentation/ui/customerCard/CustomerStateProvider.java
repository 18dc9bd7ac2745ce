/*
 * Supplier whose stored owner is a MutableState for kind 0, handed to clearState, or a
 * CustomerCardActivity for any other kind, handed to onSelectedMenuReapplied; the handler's result
 * is returned as is.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CustomerStateProvider implements Function0 {
	public final int kind;
	public final Object owner;

 public CustomerStateProvider(Object owner, int kind) {
 this.kind = kind;
 this.owner = owner;
 }

	@Override
	public final Object invoke() {
 switch (this.kind) {
 case 0:
 return CustomerViewActivity$onCreate$6$1$1$3.clearState((MutableState) this.owner);

 default:
 return CustomerCardActivity.onSelectedMenuReapplied((CustomerCardActivity) this.owner);
 }
 }
}
