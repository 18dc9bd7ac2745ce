/*
 * Replays one WidgetsTextKt.textRegular call from the captured text, modifier, colour and three
 * int masks on each invoke.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes textRegular.
public final class TextFieldLambda implements Function2 {
    public final long $color;

    public final int $$dirty1;

    public final int $$dirty;

    public final Modifier $modifier;

    public final int $$default;

    public final String $text;

    public TextFieldLambda(String text, Modifier modifier, long color, int dirty1, int dirty, int defaults) {
        $text = text;
        $modifier = modifier;
        $color = color;
        $$dirty1 = dirty1;
        $$dirty = dirty;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Same layout as the textCardRegular replay. $$dirty1 goes in unchanged before the
        // composer. $$dirty is ORed with 1, so 0b1000 becomes 0b1001, and passed through
        // updateChangedFlags. $$default is last, unchanged.
        WidgetsTextKt.textRegular($text, $modifier, $color, $$dirty1, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$dirty | 1), $$default);
        return Unit.INSTANCE;
    }
}
