/*
 * Replays one WidgetsTextKt.textCardRegular call from captured text, modifier, colour and three
 * int masks whenever invoke is handed a Composer.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes textCardRegular.
public final class ButtonTextLambda implements Function2 {
    public final int $$default;

    public final int $$dirty1;

    public final int $$dirty;

    public final long $color;

    public final Modifier $modifier;

    public final String $text;

    public ButtonTextLambda(String text, Modifier modifier, long color, int dirty1, int dirty, int defaults) {
        $text = text;
        $modifier = modifier;
        $color = color;
        $$dirty1 = dirty1;
        $$dirty = dirty;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Only $$dirty gets the low bit ORed in and goes through updateChangedFlags. $$dirty1 goes
        // in unchanged as the fourth argument, ahead of the composer, and $$default goes last,
        // also unchanged.
        WidgetsTextKt.textCardRegular($text, $modifier, $color, $$dirty1, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$dirty | 1), $$default);
        return Unit.INSTANCE;
    }
}
