/*
 * Adapts a Function0 so that invoke runs the wrapped action and always answers Unit, whatever the
 * action itself returned.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeWrapper implements Function0 {
    /**
     * Selects a case in invoke, but every case, the default included, runs the action once and
     * returns Unit, so this value does not change behaviour.
     */
    public final int variant;
    public final Function0 action;

    public InvokeWrapper(Function0 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The action's own return value is discarded; callers of this wrapper only ever
                // see Unit.INSTANCE.
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
