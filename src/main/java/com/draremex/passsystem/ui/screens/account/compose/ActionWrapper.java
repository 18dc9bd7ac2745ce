/*
 * Wraps a no-argument action so that invoking the wrapper calls it once and returns Unit,
 * discarding whatever the action returned. The $variant given to the constructor selects a branch,
 * but every branch, case 0 and default included, makes the same call, so behaviour is identical
 * for all variant values.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
    public final int $variant;
    public final Function0 $action;

    /**
     * Argument order is action then variant; the stored action is only invoked later, so a null
     * action throws NullPointerException at invoke rather than here.
     */
    public ActionWrapper(Function0 action, int n) {
        this.$variant = n;
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            default: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
