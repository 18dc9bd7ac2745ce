/*
 * Function0 that writes a fixed value into the captured MutableState and returns Unit, with kind
 * choosing the value.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets a state to false, true or null, depending on {@code kind}.
 */
public final class StateFlagSetter implements Function0 {

    public final int kind;

    public final MutableState state;

    public StateFlagSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // kinds 0 and 2 both write false and 1 writes true; any other value, e.g. 3 or -1, writes
        // null, so for those instances the state must accept null.
        switch (kind) {
            case 0 -> {
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 1 -> {
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 2 -> {
                state.setValue(false);
                return Unit.INSTANCE;
            }
            default -> {
                state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
