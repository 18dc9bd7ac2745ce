/*
 * Captures every argument of one Buttons.eltButton call in final fields. Each time invoke runs
 * with a Composer, it makes that call again with the same values.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes eltButton.
public final class BadgeLambda implements Function2 {
    public final String $text;

    public final Modifier.Companion $modifier;

    public final boolean $enabled;

    public final Function0<Unit> $onClick;

    public final Integer $badgeNumber;

    public final int $$default;

    public final int $$changed;

    public BadgeLambda(String text, Modifier.Companion modifier, boolean enabled, Function0<Unit> onClick, Integer badgeNumber, int changed, int defaults) {
        $text = text;
        $modifier = modifier;
        $enabled = enabled;
        $onClick = onClick;
        $badgeNumber = badgeNumber;
        $$changed = changed;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The Object composer is cast to Composer, so any other type throws ClassCastException,
        // and the second argument is never read. $$changed gets its low bit set before
        // updateChangedFlags, so 0b100 becomes 0b101. $$default passes through untouched.
        Buttons.eltButton($text, $modifier, $enabled, $onClick, $badgeNumber, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }
}
