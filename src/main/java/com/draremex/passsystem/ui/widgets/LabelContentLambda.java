/*
 * Replays WidgetsTextKt.textConcernList with a captured modifier, colour, text and two masks each
 * time invoke runs.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes textConcernList.
public final class LabelContentLambda implements Function2 {
    public final int $$dirty;

    public final Modifier.Companion $modifier;

    public final long $color;

    public final int $$default;

    public final String $text;

    /**
     * Parameters arrive as defaults, dirty, color, modifier, text. Both leading ints are plain
     * int, so swapping them at a call site would mix the masks with no compile error.
     */
    public LabelContentLambda(int defaults, int dirty, long color, Modifier.Companion modifier, String text) {
        this.$$dirty = dirty;
        this.$modifier = modifier;
        this.$color = color;
        this.$$default = defaults;
        this.$text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // textConcernList takes the default mask first, then the adjusted dirty mask, then colour,
        // composer and modifier, with text last.
        WidgetsTextKt.textConcernList($$default, RecomposeScopeImplKt.updateChangedFlags($$dirty | 1), $color, (Composer) composer, $modifier, $text);
        return Unit.INSTANCE;
    }
}
