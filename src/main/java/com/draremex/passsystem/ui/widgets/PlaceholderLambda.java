/*
 * Replays one WidgetsTextKt.textDialogButton call from a captured text, Modifier.Companion, colour
 * and three int masks.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes textDialogButton.
public final class PlaceholderLambda implements Function2 {
    public final long $color;

    public final int $$dirty1;

    public final int $$dirty;

    public final Modifier.Companion $modifier;

    public final int $$default;

    public final String $text;

    /**
     * $$dirty1 and $$dirty are separate fields and are not interchangeable, because invoke routes
     * them to different argument positions.
     */
    public PlaceholderLambda(String text, Modifier.Companion modifier, long color, int dirty1, int dirty, int defaults) {
        $text = text;
        $modifier = modifier;
        $color = color;
        $$dirty1 = dirty1;
        $$dirty = dirty;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // $$dirty1 goes in unchanged as the fourth argument. $$dirty becomes the changed mask
        // after ORing in 1 and passing through updateChangedFlags. $$default is the last argument,
        // unchanged.
        WidgetsTextKt.textDialogButton($text, $modifier, $color, $$dirty1, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$dirty | 1), $$default);
        return Unit.INSTANCE;
    }
}
