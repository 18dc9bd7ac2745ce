/*
 * A click callback that writes to two MutableState holders. It sets the first to true and then
 * back to false, and when the captured flag is set it also writes true into the second.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ResiToggleClickAction implements Function0 {

    public final MutableState expandedState;
    public final boolean flag;
    public final MutableState dismissedState;

    public ResiToggleClickAction(MutableState expanded, boolean check, MutableState dismissed) {
        expandedState = expanded;
        flag = check;
        dismissedState = dismissed;
    }

    @Override
    public final Object invoke() {
        // Raise the state, mirror it into the second state if requested, then reset the first one.
        Boolean expanded = Boolean.TRUE;

        this.expandedState.setValue(expanded);

        if (this.flag) {
            this.dismissedState.setValue(expanded);
        }

        // When invoke returns, expandedState holds FALSE whatever it held before. dismissedState
        // becomes TRUE only when flag is true, and otherwise it is left as it was.
        this.expandedState.setValue(Boolean.FALSE);

        return Unit.INSTANCE;
    }
}
