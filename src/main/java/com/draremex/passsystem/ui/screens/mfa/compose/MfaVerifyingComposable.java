/*
 * Holds every argument of one MfaVerifyCodeUi.showVerifyCode call and makes that call each time it
 * is invoked with a Composer. The arguments are the title, message, loading and enabled flags,
 * verifying state, three callbacks and a ComposableLambda for content.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MfaVerifyingComposable implements Function2 {
    public final String title;
    public final String message;
    public final boolean loading;
    public final VerifyingState state;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final Function0 onVerify;
    public final Function0 onCancel;
    public final ComposableLambda content;
    public final int flags;
    public final int extraFlags;

    /**
     * loading comes before state and enabled after it, the reverse of MfaButtonComposable's order.
     * Arguments are stored as given.
     */
    public MfaVerifyingComposable(String title, String message, boolean loading, VerifyingState state, boolean enabled, Function1 onValueChange, Function0 onVerify, Function0 onCancel, ComposableLambda content, int flags, int extraFlags) {
        this.title = title;
        this.message = message;
        this.loading = loading;
        this.state = state;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.onVerify = onVerify;
        this.onCancel = onCancel;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only flags gets bit 0 set before updateChangedFlags; extraFlags goes to showVerifyCode
        // unchanged. The Integer argument is cast and null-checked with getClass, so null or a
        // non-Integer fails before the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MfaVerifyCodeUi.showVerifyCode(this.title, this.message, this.loading, this.state, this.enabled, this.onValueChange, this.onVerify, this.onCancel, this.content, composer, updateChangedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
