/*
 * Re-invokes ActionButton with the boolean, action and int captured at construction, a Composer,
 * and changed flags recomputed from $$changed with bit 0 set.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CareworkerFlagRecompose implements Function2 {
    public final boolean $shouldShowCareworker;
    public final int $value;
    public final Function0 $action;
    public final int $$changed;

    /**
     * The constructor takes the action second and $value third, but ActionButton receives $value
     * after the Composer. So (true, a, 5, 0) calls ActionButton(true, a, composer, 5,
     * updateChangedFlags(1)).
     */
    public CareworkerFlagRecompose(boolean z, Function0 function0, int i, int i2) {
        this.$shouldShowCareworker = z;
        this.$value = i;
        this.$action = function0;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CareworkerDetailsKt.ActionButton(this.$shouldShowCareworker, this.$action, composer, this.$value, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
