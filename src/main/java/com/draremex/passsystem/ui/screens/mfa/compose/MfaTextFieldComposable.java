/*
 * Captures a title, subtitle, hint, value-change callback, an int, an enabled flag and a click
 * handler. On each invocation with a Composer it passes them to MfaUpdateScreens.mfaInput.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MfaTextFieldComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Function1 onValueChange;
    /**
     * Passed to mfaInput as an ordinary argument; the changed mask is built from changedFlags
     * instead.
     */
    public final int flags;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;

    public MfaTextFieldComposable(String title, String subtitle, String hint, Function1 onValueChange, int flags, boolean enabled, Function0 onClick, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onValueChange = onValueChange;
        this.flags = flags;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedFlags, with bit 0 set, goes through updateChangedFlags. The caller's Integer is
        // only cast and unboxed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MfaUpdateScreens.mfaInput(this.title, this.subtitle, this.hint, this.onValueChange, this.flags, this.enabled, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
