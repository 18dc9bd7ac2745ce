/*
 * Wraps a one-argument callback as a no-argument dismiss action that sends false to it in both
 * kinds.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAction implements Function0 {

    // 0 requires the callback, anything else treats it as optional.
    public final int kind;

    public DismissAction(Function1 handler, int type) {
        this.kind = type;
        this.callback = handler;
    }

    @Override
    public final Object invoke() {
        // Both branches send the same value. Kind only decides whether a null callback throws
        // NullPointerException (kind 0) or is silently skipped.
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                Function1 cb = this.callback;
                if (cb != null)
                    cb.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

    public final Function1 callback;
}
