/*
 * Replays BannersKt.BlackBanner, which takes only a composer and a mask, so the one stored int is
 * all the captured state.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes BlackBanner.
public final class SpinnerContentLambda implements Function2 {
    public final int $$changed;

    public SpinnerContentLambda(int changed) {
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The mask is ORed with 1 before updateChangedFlags, and the second argument of invoke is
        // not read.
        BannersKt.BlackBanner((Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
