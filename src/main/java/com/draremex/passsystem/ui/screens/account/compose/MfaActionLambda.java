/*
 * Wraps a MutableState and a target into a no-argument action that either clears flags or passes
 * the text held in state on to a view model.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

import com.draremex.passforcare.domain.mfa.IdentityMethod;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Single Function0 whose behaviour is picked by kind. What target must be depends on kind, and a
 * mismatched type throws ClassCastException only when invoked.
 */
public final class MfaActionLambda implements Function0 {
    public final int kind;
    /**
     * For kinds 0 and 1, a Boolean is written into this state. Kind 2 and the default kind cast
     * its value to String, so for those kinds it must hold text or null.
     */
    public final MutableState state;
    public final Object target;

    /**
     * Used for kind 2 and the default kind, whose branches cast target to a specific view model
     * class.
     */
    public MfaActionLambda(ViewModel target, MutableState state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    public MfaActionLambda(MutableState state, Object target, int kind) {
        this.kind = kind;
        this.state = state;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean bool = Boolean.FALSE;
                state.setValue(bool);
                ((MutableState) target).setValue(bool);
                break;
            case 1:
                Boolean bool2 = Boolean.FALSE;
                state.setValue(bool2);
                ((Function0) target).invoke();
                break;
            case 2:
                ((MfaVerifyCodeViewModel) target).submitCode((String) state.getValue());
                break;
            default:
                ((MfaUpdateIdentityViewModel) target).navigateToConfirmation(IdentityMethod.Email, (String) state.getValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
