/*
 * Calls BookingWarning again with one captured int. invoke unboxes the Integer argument, which
 * throws on null, but otherwise ignores it.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntContentLambda implements Function2 {

    public final int $index;
    public final int $$changed;

    public IntContentLambda(final int index, final int changed) {
        this.$index = index;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The stored mask gets its lowest bit set before updateChangedFlags adjusts it for this
        // call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        MultiVisitScreensKt.BookingWarning($index, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
