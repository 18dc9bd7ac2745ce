/*
 * Holds every argument of one button call and replays it with the same values each time it is
 * invoked, adjusting only the change flags.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for {@code PurpleRoundedButton}. */
public final class TextComposableLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final boolean enabled;
    public final Integer iconRes;
    public final TextStyle textStyle;
    /**
     * A raw long, the unboxed JVM form of a Compose color value.
     */
    public final long color;
    public final Function0 onClick;
    public final int changed;
    /**
     * Default-argument mask, passed through unchanged, unlike changed.
     */
    public final int defaults;

    public TextComposableLambda(Modifier modifier, String text, boolean enabled, Integer iconRes, TextStyle textStyle, long color, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.iconRes = iconRes;
        this.textStyle = textStyle;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedFlags).intValue();
        // Only changed gets bit 0 set before updateChangedFlags, so 0 becomes 1; the flags passed
        // on come from changed rather than from the incoming value, which is only unboxed.
        int i = this.changed;
        PurpleRoundedButtonKt.PurpleRoundedButton(this.modifier, this.text, this.enabled, this.iconRes, this.textStyle, this.color, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
