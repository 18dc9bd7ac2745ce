/*
 * Writes a fixed Boolean into the captured MutableState when invoked. Kinds 1 and 2 store TRUE,
 * while kind 0 and any kind outside 0 to 2 store FALSE. The current value is never read, so
 * calling the action repeatedly leaves the state unchanged rather than flipping it.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FlagToggleAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public FlagToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                break;
            case 1:
                state.setValue(Boolean.TRUE);
                break;
            case 2:
                state.setValue(Boolean.TRUE);
                break;
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
