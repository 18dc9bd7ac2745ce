/*
 * Captures text, a modifier, a color, a style and a mask so ListSelectionComposables.itemText can
 * be called with a Composer supplied to invoke.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextBlock implements Function2 {
    public final int $$changed;
    public final String $it;
    public final Modifier $modifier;
    public final long $primaryColor;
    public final int $style;

    /**
     * The first int is the style and the second is the change mask. Passing them in the other
     * order compiles but mixes the two.
     */
    public TextBlock(String str, Modifier modifier, long j, int i, int i2) {
        this.$it = str;
        this.$modifier = modifier;
        this.$primaryColor = j;
        this.$style = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored mask gets its lowest bit set and goes through updateChangedFlags on each
        // call.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        long j = this.$primaryColor;
        int i = this.$style;
        ListSelectionComposables.itemText(this.$it, this.$modifier, j, i, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
