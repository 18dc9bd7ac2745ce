/*
 * Calls the Header composable again with a title, subtitle and callback captured at construction.
 * invoke takes the Composer plus an Integer whose value is ignored.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContentLambda implements Function2 {

    public final int $title;
    public final int $subtitle;
    public final Function0 $item;
    public final int $$changed;

    public ActionContentLambda(final int title, final Function0 action, final int subtitle, final int changed) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$item = action;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // ORing in 1 sets the lowest bit of the captured mask before updateChangedFlags adjusts
        // it; a captured 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        int subtitle = this.$subtitle;
        Function0 action = $item;
        // Header takes the subtitle after the Composer, so the argument order differs from the
        // field order.
        MediaPlayerSwitchVisitKt.Header($title, action, composer, subtitle, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
