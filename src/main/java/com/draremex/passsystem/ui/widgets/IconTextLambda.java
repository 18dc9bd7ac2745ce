/*
 * Replays one WidgetsTextKt.textRegularUnderline call with the text, modifier and text colour
 * captured at construction.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes textRegularUnderline.
public final class IconTextLambda implements Function2 {
    public final String $text;

    public final Modifier $modifier;

    public final long $textColor;

    public final int $$changed;

    public IconTextLambda(String text, Modifier modifier, long textColor, int changed) {
        $text = text;
        $modifier = modifier;
        $textColor = textColor;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // $textColor is a raw long passed straight through. The cast throws ClassCastException for
        // a non-Composer. The stored mask gains its low bit before updateChangedFlags, so 4
        // becomes 5.
        WidgetsTextKt.textRegularUnderline($text, $modifier, $textColor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
