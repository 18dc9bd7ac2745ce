/*
 * Writes a fixed value into a captured Boolean state holder each time it is invoked, the value
 * depending on $variant: 0 stores false, 1 stores true and any other number stores null.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {
    public final MutableState<Boolean> $navHostController;
    public final int $variant;

    public ClearFlagAction(MutableState<Boolean> mutableState, int n) {
        this.$variant = n;
        this.$navHostController = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            default: {
                // Java generics allow null here even though the holder is typed Boolean; for
                // example variant 2 clears the state to null rather than to false.
                this.$navHostController.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState<Boolean> mutableState = this.$navHostController;
                Boolean bl = Boolean.TRUE;
                mutableState.setValue(bl);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        MutableState<Boolean> mutableState = this.$navHostController;
        Boolean bl = Boolean.FALSE;
        mutableState.setValue(bl);
        return Unit.INSTANCE;
    }
}
