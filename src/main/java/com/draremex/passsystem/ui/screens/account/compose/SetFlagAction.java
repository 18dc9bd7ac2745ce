/*
 * Writes a fixed Boolean into a captured MutableState each time it is invoked. Kind 0 stores
 * FALSE, and every other kind, including 1 or -1, stores TRUE.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetFlagAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public SetFlagAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                break;
            default:
                // This default branch covers all non-zero kinds, so an unexpected kind sets the
                // flag to TRUE.
                state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
