/*
 * Writes a fixed Boolean into a captured MutableState each time it is invoked, choosing the value
 * by kind: kinds 0 and 1 store TRUE and every other kind stores FALSE. The previous value is never
 * read.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FlagSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public FlagSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                state.setValue(Boolean.TRUE);
                break;
            case 1:
                state.setValue(Boolean.TRUE);
                break;
            default:
                // Any kind other than 0 or 1, such as 2 or -1, stores FALSE.
                state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
