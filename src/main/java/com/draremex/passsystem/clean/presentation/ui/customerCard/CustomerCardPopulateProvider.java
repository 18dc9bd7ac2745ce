/*
 * Stateless supplier; each invoke returns whatever
 * CustomerCardActivity$populateNewCustomerCard$1.createRandomUuidState produces, with nothing
 * stored between calls.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;

public final class CustomerCardPopulateProvider implements Function0 {
	@Override
	public final Object invoke() {
 return CustomerCardActivity$populateNewCustomerCard$1.createRandomUuidState();
 }
}
