/*
 * Supplier holding only its kind: kind 0 returns the result of createFalseState, and any other
 * kind returns isUnscheduledVisitButtonDisplayed from UnscheduledButtonKt.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;

public final class UnscheduledButtonProvider implements Function0 {
	public final int kind;

 public UnscheduledButtonProvider(int kind) {
 this.kind = kind;
 }

	@Override
	public final Object invoke() {
 switch (this.kind) {
 case 0:
 return CustomerViewActivity$onCreate$6$1$1$3.createFalseState();

 default:
 return UnscheduledButtonKt.isUnscheduledVisitButtonDisplayed();
 }
 }
}
