/*
 * Re-invokes CareworkerDetailsContent with the UI state, the state flow and three callbacks
 * captured at construction. It adds a Composer and changed flags recomputed from $$changed with
 * bit 0 set. The values are forwarded in constructor order, so that order fixes the composable's
 * argument order.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CareworkerStateRecompose implements Function2 {
    public final Function0 $appMenuNavigation;
    public final int $$changed;
    public final CareWorkerUiState $context;
    public final Function2 $fragmentManager;
    public final Function1 $linksConfig;
    public final MutableStateFlow $self;

    public CareworkerStateRecompose(CareWorkerUiState careWorkerUiState, MutableStateFlow stateFlow, Function0 function0, Function1 function1, Function2 function2, int i) {
        this.$context = careWorkerUiState;
        this.$self = stateFlow;
        this.$appMenuNavigation = function0;
        this.$linksConfig = function1;
        this.$fragmentManager = function2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is only unboxed; a null value throws NullPointerException before
        // the flags are computed or the composable is called.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CareworkerDetailsKt.CareworkerDetailsContent(this.$context, this.$self, this.$appMenuNavigation, this.$linksConfig, this.$fragmentManager, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
