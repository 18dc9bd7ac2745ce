/*
 * Adapts a boolean MutableState into a one-argument callback that either stores the boolean it
 * receives or flips the current value, depending on kind.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleStateSetter implements Function1 {

    // 0 sets the state to the given value, anything else toggles it.
    public final int kind;

    public ToggleStateSetter(MutableState flag, int type) {
        this.kind = type;
        this.stateHolder = flag;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is unboxed before the branch, so a null or non-Boolean argument throws even
        // in toggle mode, where the value is otherwise ignored.
        boolean v = ((Boolean) value).booleanValue();
        switch (this.kind) {
            case 0:
                MutableState target = this.stateHolder;
                if (target != null)
                    target.setValue(Boolean.valueOf(v));
                return Unit.INSTANCE;
            default:
                MutableState flag = this.stateHolder;
                // Toggle mode needs a non-null state holding a Boolean: a stored false becomes
                // true and a stored true becomes false.
                flag.setValue(Boolean.valueOf(!((Boolean) flag.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }

    public final MutableState stateHolder;
}
