/*
 * One Function0 class serves two actions, chosen by which constructor is used. With a Function0 it
 * runs that callback only when flag is true; with a Function1 it always calls the callback with
 * the negated flag.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalCallbackAction implements Function0 {
    public final boolean flag;
    public final Function callback;
    // Selects which behaviour this shared lambda class runs.
    public final int lambdaId;

    public ConditionalCallbackAction(Function1 callback, boolean flag) {
        this.lambdaId = 1;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                if (this.flag) {
                    ((Function0) this.callback).invoke();
                }
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke(Boolean.valueOf(!this.flag));
                return Unit.INSTANCE;
        }
    }

    public ConditionalCallbackAction(boolean flag, Function0 action) {
        this.lambdaId = 0;
        this.flag = flag;
        this.callback = action;
    }
}
