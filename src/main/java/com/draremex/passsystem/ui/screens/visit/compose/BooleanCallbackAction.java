/*
 * Wraps a one-argument callback as a no-argument action that sends a fixed boolean to it, with the
 * mode picked by kind at construction.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAction implements Function0 {

    // 0 passes true to an optional callback, anything else passes false.
    public final int kind;

    public BooleanCallbackAction(Function1 handler, int type) {
        this.kind = type;
        this.callback = handler;
    }

    @Override
    public final Object invoke() {
        // Only the kind 0 branch accepts a null callback. Any other kind calls it directly and
        // throws NullPointerException when it is null.
        switch (this.kind) {
            case 0:
                Function1 cb = this.callback;
                if (cb != null)
                    cb.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

    public final Function1 callback;
}
