/*
 * Calls HighlightedMessage again with an int style and a long duration captured at construction,
 * using the Composer passed to invoke.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongContentLambda implements Function2 {

    public final int $style;
    public final long $duration;
    public final int $$changed;

    public LongContentLambda(final int style, final long duration, final int changed) {
        this.$style = style;
        this.$duration = duration;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The Integer argument is only null-checked. The mask comes from the stored field with its
        // lowest bit set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // HighlightedMessage takes the style first and the duration second, the same order as the
        // fields.
        MediaPlayerSwitchVisitKt.HighlightedMessage($style, $duration, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
