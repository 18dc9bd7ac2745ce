/*
 * Captures the title, subtitle, ResetState, enabled and loading flags, verifying state and four
 * callbacks. On each invocation with a Composer it passes them unchanged to
 * MfaVerifyCodeUi.showVerifyEmailOrMobile and returns Unit.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MfaFormComposable implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * Passed through as the config argument of showVerifyEmailOrMobile; nothing in this class
     * reads it.
     */
    public final ResetState config;
    public final boolean enabled;
    public final VerifyingState state;
    public final boolean loading;
    public final Function1 onValueChange;
    public final Function0 onVerify;
    public final Function0 onCancel;
    public final Function0 onRetry;
    public final int flags;

    public MfaFormComposable(String title, String subtitle, ResetState config, boolean enabled, VerifyingState state, boolean loading, Function1 onValueChange, Function0 onVerify, Function0 onCancel, Function0 onRetry, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.config = config;
        this.enabled = enabled;
        this.state = state;
        this.loading = loading;
        this.onValueChange = onValueChange;
        this.onVerify = onVerify;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed mask comes from the flags captured at construction, with bit 0 set, passed
        // through updateChangedFlags. The Integer argument is only cast and unboxed, so null or a
        // non-Integer fails before the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MfaVerifyCodeUi.showVerifyEmailOrMobile(this.title, this.subtitle, this.config, this.enabled, this.state, this.loading, this.onValueChange, this.onVerify, this.onCancel, this.onRetry, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
