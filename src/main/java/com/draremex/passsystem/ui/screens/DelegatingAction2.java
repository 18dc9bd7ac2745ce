/*
 * Wraps a no-argument action and runs it once per invocation, returning Unit. The nine explicit
 * cases and the default all make the same call, so any kind value, negatives included, gives the
 * same result.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Invokes the wrapped action; every {@link #kind} behaves the same. */
public final class DelegatingAction2 implements Function0 {
    public final int kind;
    public final Function0 action;

    /**
     * Parameter order is action then kind, the reverse of the field declarations.
     */
    public DelegatingAction2(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // The wrapped action's own return value is discarded, and any exception it throws passes
        // straight to the caller.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return unit;
            case 1:
                this.action.invoke();
                return unit;
            case 2:
                this.action.invoke();
                return unit;
            case 3:
                this.action.invoke();
                return unit;
            case 4:
                this.action.invoke();
                return unit;
            case 5:
                this.action.invoke();
                return unit;
            case 6:
                this.action.invoke();
                return unit;
            case 7:
                this.action.invoke();
                return unit;
            case 8:
                this.action.invoke();
                return unit;
            default:
                this.action.invoke();
                return unit;
        }
    }
}
