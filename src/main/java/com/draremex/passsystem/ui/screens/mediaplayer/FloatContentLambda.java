/*
 * Calls OtherVisitCount again with a float and an int captured at construction. The Composer comes
 * from invoke, and the Integer argument is only checked, not used.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatContentLambda implements Function2 {

    public final float $item;
    public final int $title;
    public final int $$changed;

    public FloatContentLambda(final float item, final int title, final int changed) {
        this.$item = item;
        this.$title = title;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The lowest bit is set on the stored mask, so a stored 0 passes 1 into
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // The float goes first and the int second, matching the field order.
        MultiVisitScreensKt.OtherVisitCount($item, $title, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
