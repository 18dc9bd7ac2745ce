/*
 * One-argument callback that casts its stored owner and the incoming value according to the kind
 * set at construction, passes them to a static handler and returns that handler's result.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import kotlin.jvm.functions.Function1;

public final class CustomerLambdaInvoker implements Function1 {
	public final int kind;
	public final Object owner;

 public CustomerLambdaInvoker(Object owner, int kind) {
 this.kind = kind;
 this.owner = owner;
 }

@Override
	public final Object invoke(Object value) {
 // Kind 0 pairs two MutableStates, kind 1 a MutableState with a LifecycleResumePauseEffectScope,
 // and any other kind a CustomerCardActivity with a String.
 switch (this.kind) {
 case 0:
 return CustomerViewActivity$onCreate$6$1$1$3$4$3.setBookingsPromptShown((MutableState) this.owner, (MutableState) value);

 case 1:
 return CustomerViewActivity.onResumePauseEffect((MutableState) this.owner, (LifecycleResumePauseEffectScope) value);

 default:
 return CustomerCardActivity.onCustomerBidLoaded((CustomerCardActivity) this.owner, (String) value);
 }
 }
}
