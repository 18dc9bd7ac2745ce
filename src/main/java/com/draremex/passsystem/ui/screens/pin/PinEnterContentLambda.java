/*
 * Packs the arguments of one of two composable calls into a single Function2, so the call can be
 * repeated with a new Composer. Each constructor stores its values in the shared Object fields
 * plus flag and changedFlags, and sets lambdaId. invoke switches on lambdaId and casts the fields
 * back to what that constructor stored, calling PinConfirmScreenUI for 0 and
 * ResiCustomerCardActionsList otherwise.
 */
package com.draremex.passsystem.ui.screens.pin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.draremex.passsystem.ui.screens.task.list.compose.resi.OnClickHandlers;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerCardActionsListKtKt;

public final class PinEnterContentLambda implements Function2 {
    /**
     * Holds the PinConfirmStateError for id 0 but a State for id 1, so each cast in invoke holds
     * only on the branch that matches the constructor used.
     */
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object first;
    public final Object fourth;
    public final int changedFlags;
    public final Object fifth;
    // Selects which composable this shared lambda class re-invokes.
    public final int lambdaId;

    public PinEnterContentLambda(State state, State state2, boolean flag, State state3, State state4, OnClickHandlers onClickHandlers, int changed) {
        this.lambdaId = 1;
        this.first = state;
        this.second = state2;
        this.flag = flag;
        this.third = state3;
        this.fourth = state4;
        this.fifth = onClickHandlers;
        this.changedFlags = changed;
    }

    /**
     * Argument order fixes the slots: text goes in first and the error in second, then the
     * Function1 and both Function0 values go in third, fourth and fifth.
     */
    public PinEnterContentLambda(String text, boolean flag, PinConfirmViewModel.PinConfirmStateError pinConfirmStateError, Function1 function1, Function0 action, Function0 action2, int changed) {
        this.lambdaId = 0;
        this.first = text;
        this.flag = flag;
        this.second = pinConfirmStateError;
        this.third = function1;
        this.fourth = action;
        this.fifth = action2;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.lambdaId) {
            case 0:
                // Bit 0 of the stored flags is set before updateChangedFlags, so a stored 6 is
                // passed in as 7.
                PinConfirmScreenKtKt.PinConfirmScreenUI((String) this.first, this.flag, (PinConfirmViewModel.PinConfirmStateError) this.second, (Function1) this.third, (Function0) this.fourth, (Function0) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ResiCustomerCardActionsListKtKt.ResiCustomerCardActionsList((State) this.first, (State) this.second, this.flag, (State) this.third, (State) this.fourth, (OnClickHandlers) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
