/*
 * Replays OfficeSelectionKt.OfficeSelection with a captured boolean and click callback whenever
 * invoked with a Composer.
 */
package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OfficeToggleContent implements Function2 {
    public final int $$changed;
    public final boolean $flag;
    public final Function0 $onClick;

    public OfficeToggleContent(boolean flag, Function0 onClick, int changed) {
        this.$flag = flag;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        ((Integer) force).intValue();
        // The click callback is passed on as given, so clicks run the caller's original action;
        // the lowest changed bit is set to force recomposition.
        OfficeSelectionKt.OfficeSelection(this.$flag, this.$onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
