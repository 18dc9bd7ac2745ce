/*
 * Captures the arguments of a TaskYesNoKt.yesNoButton call together with a change mask. On invoke
 * it forwards them with the Composer taken from the first argument. The second argument must be a
 * Number; its value is read but not used.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconBlock implements Function2 {
    public final int $$changed;
    public final long $color$inlined;
    public final boolean $enabled;
    public final String $label;
    public final Modifier $modifier;
    public final Function0 $onClick$inlined;
    public final ImageVector $this_ImageButton;
    public final long $tint;

    public IconBlock(String str, ImageVector imageVector, long j, long j2, boolean z, Modifier modifier, Function0 action, int i) {
        this.$label = str;
        this.$this_ImageButton = imageVector;
        this.$color$inlined = j;
        this.$tint = j2;
        this.$enabled = z;
        this.$modifier = modifier;
        this.$onClick$inlined = action;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored mask gets its lowest bit set before updateChangedFlags. The field stays
        // unchanged across calls.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Modifier modifier = this.$modifier;
        Function0 action = this.$onClick$inlined;
        // The two longs go through in stored order: $color$inlined before $tint, matching the
        // constructor's j then j2.
        TaskYesNoKt.yesNoButton(this.$label, this.$this_ImageButton, this.$color$inlined, this.$tint, this.$enabled, modifier, action, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
