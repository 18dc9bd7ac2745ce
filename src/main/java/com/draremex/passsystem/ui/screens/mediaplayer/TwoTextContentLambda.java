/*
 * Calls SubText again with two captured ints and two Strings. invoke supplies the Composer; the
 * Integer argument is only unboxed, which throws if it is null.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TwoTextContentLambda implements Function2 {

    /**
     * The two ints are passed first and the two Strings after, in the same order as the
     * constructor takes them.
     */
    public final int $resId;
    public final int $count;
    public final String $text;
    public final String $secondaryText;
    public final int $$changed;

    public TwoTextContentLambda(final int resId, final int count, final String text, final String secondaryText, final int changed) {
        this.$resId = resId;
        this.$count = count;
        this.$text = text;
        this.$secondaryText = secondaryText;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // A stored mask of 10 becomes 11 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // The adjusted mask goes last, after the Composer.
        MediaPlayerSwitchVisitKt.SubText($resId, $count, $text, $secondaryText, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
