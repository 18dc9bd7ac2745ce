/*
 * Stateless supplier; each invoke returns whatever
 * VisitTaskJourneyActivity$onCreate$1.createUuidState produces, holding nothing between calls.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask;

import kotlin.jvm.functions.Function0;

public final class VisitTaskJourneyProvider implements Function0 {
	@Override
	public final Object invoke() {
 return VisitTaskJourneyActivity$onCreate$1.createUuidState();
 }
}
