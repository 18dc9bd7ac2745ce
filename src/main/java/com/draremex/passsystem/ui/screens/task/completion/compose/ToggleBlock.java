/*
 * Stores two flags and a mask so TaskCompletionKt.updateScreenOrientation can be called with the
 * Composer passed to invoke.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleBlock implements Function2 {
    public final boolean $enabled;
    public final boolean $readOnly;
    public final int $$changed;

    /**
     * The mask comes first; the first boolean is $enabled and the second is $readOnly.
     */
    public ToggleBlock(int i, boolean z, boolean z2) {
        this.$readOnly = z2;
        this.$enabled = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets the lowest bit on the stored mask before updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        boolean z = this.$enabled;
        TaskCompletionKt.updateScreenOrientation(z, this.$readOnly, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
