/*
 * Stores a weight, a label and two masks so TaskCompletionWidgets.weightedLabel can be called with
 * a Composer supplied to invoke.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelBlock implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final String $label;
    public final float $weight;

    public LabelBlock(float f, int i, int i2, String str) {
        this.$weight = f;
        this.$label = str;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the changed mask gets the lowest bit and goes through updateChangedFlags. The
        // defaults mask is passed through untouched as the last argument.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$label;
        int i = this.$$default;
        TaskCompletionWidgets.weightedLabel(this.$weight, str, composer, iUpdateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
