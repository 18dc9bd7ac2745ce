/*
 * Re-invokes CareworkerSelectionList with the captured list, callback and flag. It passes both a
 * recomputed changed mask and the $$default mask it was given.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CareworkerIndexedRecompose implements Function2 {
    public final boolean $allCw;
    public final int $$changed;
    public final int $$default;
    public final List $self;
    public final Function1 $worker;

    public CareworkerIndexedRecompose(List list, Function1 function1, boolean z, int i, int i2) {
        this.$self = list;
        this.$worker = function1;
        this.$allCw = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Only $$changed is altered, with bit 0 set; $$default is passed exactly as stored, so the
        // same arguments stay marked as defaulted on every re-invocation.
        CareworkerDetailsKt.CareworkerSelectionList(this.$self, this.$worker, this.$allCw, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
