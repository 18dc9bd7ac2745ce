/*
 * Replays one WidgetsTextKt.textDialogTitle call with the captured text, modifier, colour and two
 * masks.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes textDialogTitle.
public final class TextBlockLambda implements Function2 {
    public final long $color;

    public final int $$default;

    public final int $$dirty;

    public final Modifier $modifier;

    public final String $text;

    public TextBlockLambda(String text, Modifier modifier, long color, int defaults, int dirty) {
        $text = text;
        $modifier = modifier;
        $color = color;
        $$default = defaults;
        $$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Unlike the other text lambdas here, $$default is passed as the fourth argument before
        // the composer, and nothing follows the changed mask. That mask is $$dirty ORed with 1 and
        // then run through updateChangedFlags.
        WidgetsTextKt.textDialogTitle($text, $modifier, $color, $$default, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$dirty | 1));
        return Unit.INSTANCE;
    }
}
