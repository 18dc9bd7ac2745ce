/*
 * Stateless supplier; each invoke delegates to
 * CareWorkerDetailsActivity$onCreate$3.createRememberedUuidState and returns that result
 * unchanged, caching nothing.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2;

import kotlin.jvm.functions.Function0;

public final class CareWorkerDetailsProvider implements Function0 {
	@Override
	public final Object invoke() {
 return CareWorkerDetailsActivity$onCreate$3.createRememberedUuidState();
 }
}
