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

    public OfficeToggleContent(boolean z, Function0 action, int i) {
        this.$flag = z;
        this.$onClick = action;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Restarts OfficeSelection with the captured flag and click action. Bit 0 forces
        // recomposition instead of skipping.
        OfficeSelectionKt.OfficeSelection(this.$flag, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
