package com.draremex.passsystem.ui.screens.customer.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Both branches behave the same way, so every variant value passes the captured string to the
 * callback.
 */
public final class StringCallbackAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final String value;

    public StringCallbackAction(int i, String str, Function1 oneArgFunction) {
        this.variant = i;
        this.callback = oneArgFunction;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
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
