/*
 * Keeps the label, placeholder, value-change callback, visual transformation, keyboard options and
 * keyboard actions for one MfaInputScreenKt.MfaTextField call. It repeats that call with them
 * whenever it is invoked with a Composer.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MfaKeyboardTextFieldComposable implements Function2 {
    public final String label;
    public final String placeholder;
    public final Function1 onValueChange;
    public final Function2 visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final int flags;
    /**
     * Passed as the last argument of MfaTextField without change, unlike flags, which is adjusted
     * before use.
     */
    public final int extraFlags;

    public MfaKeyboardTextFieldComposable(String label, String placeholder, Function1 onValueChange, Function2 visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int flags, int extraFlags) {
        this.label = label;
        this.placeholder = placeholder;
        this.onValueChange = onValueChange;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only flags gets bit 0 set and goes through updateChangedFlags. The caller's Integer is
        // cast and null-checked through getClass, so a non-Integer or null fails here.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MfaInputScreenKt.MfaTextField(this.label, this.placeholder, this.onValueChange, this.visualTransformation, this.keyboardOptions, this.keyboardActions, composer, updateChangedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
