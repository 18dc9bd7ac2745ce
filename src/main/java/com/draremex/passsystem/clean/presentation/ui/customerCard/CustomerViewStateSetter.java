package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Function0 over a Boolean state. Kind 1 sets it false, kind 2 and any other value set it true, and
 * kind 0 delegates to the bookings helper.
 */
public final class CustomerViewStateSetter implements Function0 {
    /** Selects the branch that invoke() runs. */
    public final int kind;
    public final MutableState state;

    public CustomerViewStateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomerViewActivity.openBookings$lambda$4$lambda$3(this.state);
            case 1:
                {
                    MutableState mutableState = this.state;
                    Boolean bool = Boolean.FALSE;
                    mutableState.setValue(bool);
                    break;
                }
            case 2:
                {
                    MutableState mutableState = this.state;
                    Boolean bool = Boolean.TRUE;
                    mutableState.setValue(bool);
                    break;
                }
            default:
                {
                    MutableState mutableState = this.state;
                    Boolean bool = Boolean.TRUE;
                    mutableState.setValue(bool);
                    break;
                }
        }
        // Every kind except 0 returns Unit. Kind 0 returns the helper's result.
        return Unit.INSTANCE;
    }
}
