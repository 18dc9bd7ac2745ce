package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OfficeBoolContent implements Function2 {
    public final int $$changed;
    public final boolean $validate;

    public OfficeBoolContent(boolean z, int i) {
        this.$validate = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Restarts Header with the captured flag. Bit 0 forces recomposition.
        OfficeSelectionKt.Header(this.$validate, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
