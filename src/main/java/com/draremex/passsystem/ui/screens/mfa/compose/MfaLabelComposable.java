/*
 * Stores a text, a long color value and a ComposableLambda, and on each invocation with a Composer
 * passes them to MfaVerifyCodeUi.showVerifyingWithIcon.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MfaLabelComposable implements Function2 {
    public final String text;
    public final long color;
    public final ComposableLambda content;
    public final int flags;
    public final int extraFlags;

    public MfaLabelComposable(String text, long color, ComposableLambda content, int flags, int extraFlags) {
        this.text = text;
        this.color = color;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // flags gets bit 0 set and goes through updateChangedFlags, while extraFlags is passed
        // through as it is. The Integer argument is only cast and null-checked.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MfaVerifyCodeUi.showVerifyingWithIcon(this.text, this.color, this.content, composer, updateChangedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
