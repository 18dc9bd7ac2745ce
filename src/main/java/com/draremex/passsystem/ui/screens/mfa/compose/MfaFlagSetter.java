/*
 * Turns a shared Boolean MutableState into a no-argument callback whose written value depends only
 * on the variant chosen at construction.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// Sets the captured flag to false (variants 0 and 1) or true (other variants).
public final class MfaFlagSetter implements Function0<Unit> {
    /**
     * Only 0 and 1 write false; every other int, including negatives, writes true.
     */
    public final int variant;
    public final MutableState state;

    public MfaFlagSetter(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        // The old value is never read, so repeated calls keep writing the same value.
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
