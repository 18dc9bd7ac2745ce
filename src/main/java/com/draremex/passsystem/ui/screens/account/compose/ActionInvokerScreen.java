/*
 * Wraps a Function0 so it can be passed where a Kotlin no-argument function is needed; invoke runs
 * the stored action once and returns Unit.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvokerScreen implements Function0 {
    /**
     * Must not be null, because no branch checks it before the call, unlike NullableActionInvoker.
     */
    public final Function0 action;

    // Selects the call site this instance stands for; every kind runs the action.
    public final int kind;

    public ActionInvokerScreen(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The branch that kind selects does not change the result.
        switch (this.kind) {
            case 0:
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
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
