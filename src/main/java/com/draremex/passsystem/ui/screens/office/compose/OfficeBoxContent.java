/*
 * Stores the arguments of one ConfirmCta call made inside a Box scope and replays them with the
 * Composer given to invoke. The three flows are passed as flow objects, not values, so ConfirmCta
 * reads their state itself.
 */
package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class OfficeBoxContent implements Function2 {
    public final BoxScopeInstance $$this$Box;
    public final int $$changed;
    public final boolean $canSubmit;
    public final MutableStateFlow<?> $itemsValue;
    public final MutableStateFlow<?> $loadingError;
    public final MutableStateFlow<?> $refreshAttempt;
    public final Function0 $updateItems;
    public final Function0 $updateSelectedOffice;
    public final Function0 $updateUserToken;

    /**
     * Binding is positional: the first flow becomes $loadingError, the second $itemsValue and the
     * third $refreshAttempt, and the actions go to selected office, items and user token in that
     * order. Swapping same-typed arguments still compiles but rewires the call.
     */
    public OfficeBoxContent(BoxScopeInstance boxScopeInstance, boolean z, MutableStateFlow<?> stateFlowImpl, MutableStateFlow<?> stateFlowImpl2, MutableStateFlow<?> stateFlowImpl3, Function0 action, Function0 action2, Function0 action3, int i) {
        this.$$this$Box = boxScopeInstance;
        this.$canSubmit = z;
        this.$loadingError = stateFlowImpl;
        this.$itemsValue = stateFlowImpl2;
        this.$refreshAttempt = stateFlowImpl3;
        this.$updateSelectedOffice = action;
        this.$updateItems = action2;
        this.$updateUserToken = action3;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Recomposition is forced through the lowest changed bit.
        OfficeSelectionKt.ConfirmCta(this.$$this$Box, this.$canSubmit, this.$loadingError, this.$itemsValue, this.$refreshAttempt, this.$updateSelectedOffice, this.$updateItems, this.$updateUserToken, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
