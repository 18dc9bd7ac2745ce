/*
 * Calls MultiVisitInProgress again with a captured String and an int resource id. invoke supplies
 * the Composer and only unboxes the Integer argument.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextIntContentLambda implements Function2 {

    public final int $resId;
    public final String $completed;
    public final int $$changed;

    public TextIntContentLambda(final int resId, final String completed, final int changed) {
        this.$resId = resId;
        this.$completed = completed;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The stored mask with its lowest bit set goes through updateChangedFlags; a stored 0
        // becomes 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        int resId = this.$resId;
        // MultiVisitInProgress takes the String first and the int second, the reverse of the
        // constructor order.
        MultiVisitScreensKt.MultiVisitInProgress($completed, resId, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
