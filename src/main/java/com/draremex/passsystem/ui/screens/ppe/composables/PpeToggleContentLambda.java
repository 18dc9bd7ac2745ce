/*
 * Captures an enabled flag, a Function0, an int mode and changed flags so that counterButton can
 * be called again with a fresh Composer.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PpeToggleContentLambda implements Function2 {
    public final Function0 onClick;
    public final int mode;
    public final boolean enabled;
    public final int changed;

    public PpeToggleContentLambda(boolean enabled, Function0 action, int mode, int changed) {
        this.enabled = enabled;
        this.onClick = action;
        this.mode = mode;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // mode goes between the composer and the flags, and changed gets bit 0 set first, so 0
        // becomes 1 before updateChangedFlags.
        PpeComposablesKt.counterButton(this.enabled, this.onClick, composer, this.mode, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
