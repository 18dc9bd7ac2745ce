/*
 * Holds the arguments of one hydrationTaskContent call so the call can be made again with a
 * Composer. invoke takes the Composer and an int from its two parameters and discards the int. It
 * then forwards the stored values with a recomputed change mask. The constructor's parameter order
 * does not follow the field names, so callers must match positions exactly.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.information.InformationState;

import com.draremex.passsystem.ui.screens.task.LastSyncState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentBlock implements Function2 {
    public final Function0 $it;
    public final InformationState $it$inlined;
    public final Function1 $key;
    public final List $key$inlined;
    public final Function0 $onClose;
    public final LastSyncState $viewModel$inlined;
    public final kotlinx.coroutines.flow.n0 $viewModelStateFlow$inlined;
    public final int $$changed;

    public ContentBlock(int i, Function0 action, Function0 action2, Function1 oneArgFunction, LastSyncState lastSyncState, List list, kotlinx.coroutines.flow.n0 n0Var, InformationState informationState) {
        this.$it = action;
        this.$onClose = action2;
        this.$key = oneArgFunction;
        this.$viewModel$inlined = lastSyncState;
        this.$key$inlined = list;
        this.$viewModelStateFlow$inlined = n0Var;
        this.$it$inlined = informationState;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets the lowest bit of the saved change mask and passes it through Compose's
        // updateChangedFlags. The field itself is never changed, so each call starts from the same
        // stored value.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 action = this.$it;
        InformationState informationState = this.$it$inlined;
        kotlinx.coroutines.flow.n0 n0Var = this.$viewModelStateFlow$inlined;
        Function0 action2 = this.$onClose;
        LastSyncState lastSyncState = this.$viewModel$inlined;
        Function1 oneArgFunction = this.$key;
        // This argument order differs from the constructor's. The mask comes first, and the
        // Composer sits between the callbacks and the sync state.
        HydrationTaskKt.hydrationTaskContent(iUpdateChangedFlags, action, action2, oneArgFunction, composer, lastSyncState, this.$key$inlined, n0Var, informationState);
        return Unit.INSTANCE;
    }
}
