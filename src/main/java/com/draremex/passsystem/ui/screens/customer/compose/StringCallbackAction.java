/*
 * Wraps a one-argument callback and a String so the pair can be used where a no-argument action is
 * expected.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class StringCallbackAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final String value;

    /**
     * Arguments arrive as variant, value, callback, which differs from the field order.
     */
    public StringCallbackAction(int variant, String value, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Both branches pass the stored value, null included, to the callback and return
                // Unit.
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
