/*
 * Supplier whose stored owner is a MutableState for kind 0, passed to resetToMenu, or a
 * CustomerViewActivity for any other kind, passed to finishActivity; the handler's result is
 * returned unchanged.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CustomerViewProvider implements Function0 {
	public final int kind;
	public final Object owner;

 public CustomerViewProvider(Object owner, int kind) {
 this.kind = kind;
 this.owner = owner;
 }

	@Override
	public final Object invoke() {
 switch (this.kind) {
 case 0:
 return CustomerViewActivity$onCreate$6$1$1$3$4.resetToMenu((MutableState) this.owner);

 default:
 return CustomerViewActivity.finishActivity((CustomerViewActivity) this.owner);
 }
 }
}
