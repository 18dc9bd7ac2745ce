/*
 * Re-invokes CareworkerList with the captured list, callback and flag and a Composer. Unlike the
 * selection-list wrapper, it carries no default mask.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CareworkerListRecompose implements Function2 {
    public final boolean $allCw;
    public final int $$changed;
    public final List $self;
    public final Function1 $worker;

    public CareworkerListRecompose(List list, Function1 function1, boolean z, int i) {
        this.$self = list;
        this.$worker = function1;
        this.$allCw = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Because bit 0 is set first, a stored mask of 0 reaches updateChangedFlags as 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CareworkerDetailsKt.CareworkerList(this.$self, this.$worker, this.$allCw, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
