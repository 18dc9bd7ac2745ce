/*
 * Sets a boolean state in one of two ways. Which constructor built the object decides which.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityAction implements Function0 {
    public final int kind;
    public final Function0 $onShow;
    public final MutableState $state;

    /**
     * Sets kind 1. The callback may be null here; it is only checked against null and never
     * called.
     */
    public VisibilityAction(Function0 action, MutableState mutableState) {
        this.kind = 1;
        this.$onShow = action;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke() {
        // kind 0 hides and runs the callback, any other kind shows when a callback exists
        switch (this.kind) {
            case 0:
                // The kind 0 constructor needs a non-null callback. The state is set to false
                // first, so a null callback would throw NullPointerException after the state has
                // already changed.
                Boolean bool = Boolean.FALSE;
                this.$state.setValue(bool);
                this.$onShow.invoke();
                break;
            default:
                if (this.$onShow != null) {
                    Boolean bool2 = Boolean.TRUE;
                    this.$state.setValue(bool2);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 0. The state comes first here, the reverse of the other constructor.
     */
    public VisibilityAction(MutableState mutableState, Function0 action) {
        this.kind = 0;
        this.$state = mutableState;
        this.$onShow = action;
    }
}
