/*
 * Holds the arguments for one call to MfaVerifyCodeUi.showAuthenticatorVerify and makes that call
 * each time it is invoked with a Composer. The same title, enabled and loading flags, verifying
 * state and three callbacks are passed again on every invocation.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MfaButtonComposable implements Function2 {
    public final String title;
    public final boolean enabled;
    public final VerifyingState state;
    public final boolean loading;
    public final Function1 onValueChange;
    public final Function0 onVerify;
    public final Function0 onCancel;
    public final int flags;

    public MfaButtonComposable(String title, boolean enabled, VerifyingState state, boolean loading, Function1 onValueChange, Function0 onVerify, Function0 onCancel, int flags) {
        this.title = title;
        this.enabled = enabled;
        this.state = state;
        this.loading = loading;
        this.onValueChange = onValueChange;
        this.onVerify = onVerify;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored flags, with bit 0 set, go through updateChangedFlags and become the changed
        // mask. The Integer the caller passes only has to be a non-null Integer, because casting
        // and unboxing it fails otherwise.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MfaVerifyCodeUi.showAuthenticatorVerify(this.title, this.enabled, this.state, this.loading, this.onValueChange, this.onVerify, this.onCancel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
