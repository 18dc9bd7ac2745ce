package com.draremex.passsystem.ui.screens.customer.compose;

import functions.Action;
import functions.OneArgFunction;

import kotlin.Unit;

/**
 * Both branches behave the same way, so every variant value passes the captured string to the
 * callback.
 */
public final class StringCallbackAction implements Action {
    public final int variant;
    public final OneArgFunction callback;
    public final String value;

    public StringCallbackAction(int i, String str, OneArgFunction oneArgFunction) {
        this.variant = i;
        this.callback = oneArgFunction;
        this.value = str;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
