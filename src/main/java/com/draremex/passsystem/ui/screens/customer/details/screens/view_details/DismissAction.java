package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import androidx.compose.runtime.MutableState;

import functions.Action;

import kotlin.Unit;

public final class DismissAction implements Action {
    public final int variant;
    public final MutableState visibleState;
    public final Action action;

    public DismissAction(MutableState mutableState, Action action, int i) {
        this.variant = i;
        this.visibleState = mutableState;
        this.action = action;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Both variants hide first and then run the action. The action therefore already sees
        // visibleState as false, and the state stays hidden even if the action throws.
        switch (this.variant) {
            case 0:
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
