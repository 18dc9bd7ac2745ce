/*
 * Sets a captured MutableState to false and then runs a captured no-argument action, so both steps
 * run together as one no-argument action.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DismissAction implements Function0 {
    public final int variant;
    public final MutableState visibleState;
    public final Function0 action;

    /**
     * Parameters come in as state, action, variant, and both branches of invoke perform the same
     * two steps.
     */
    public DismissAction(MutableState visibleState, Function0 action, int variant) {
        this.variant = variant;
        this.visibleState = visibleState;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The state is cleared first, so it is already false when action runs and stays
                // false even if action throws.
                this.visibleState.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.visibleState.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
