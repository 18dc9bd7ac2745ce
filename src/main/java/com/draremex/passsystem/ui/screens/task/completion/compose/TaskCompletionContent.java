/*
 * Stores the arguments for TaskCompletionBodyKt.taskCompletionBody and makes that call when
 * invoked with a Composer and a Number. The information state, callbacks, reason codes, sync state
 * and state flow are forwarded unchanged. Only the change mask is recomputed on each call.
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

public final class TaskCompletionContent implements Function2 {
    public final int $$changed;
    public final Function0 $onClose;
    public final Function0 $onDismiss;
    public final Function1 $onSelect;
    public final Function0 $onSubmit;
    public final List $reasonCodes;
    public final InformationState $this_taskCompletionContent;
    public final LastSyncState $viewModel;
    public final kotlinx.coroutines.flow.n0 $viewModelStateFlow;

    /**
     * The three Function0 parameters map by position to $onDismiss, $onSubmit and $onClose.
     * Swapping them at the call site would compile and silently swap behaviours.
     */
    public TaskCompletionContent(InformationState informationState, Function1 oneArgFunction, Function0 action, Function0 action2, List list, LastSyncState state, kotlinx.coroutines.flow.n0 n0Var, Function0 action3, int i) {
        this.$this_taskCompletionContent = informationState;
        this.$onSelect = oneArgFunction;
        this.$onDismiss = action;
        this.$onSubmit = action2;
        this.$reasonCodes = list;
        this.$viewModel = state;
        this.$viewModelStateFlow = n0Var;
        this.$onClose = action3;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets the lowest bit on the saved mask and passes it through updateChangedFlags. The
        // field keeps its original value for the next call.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        InformationState informationState = this.$this_taskCompletionContent;
        Function1 oneArgFunction = this.$onSelect;
        Function0 action = this.$onDismiss;
        Function0 action2 = this.$onSubmit;
        // Here the Composer and mask come last, after $onClose.
        TaskCompletionBodyKt.taskCompletionBody(informationState, oneArgFunction, action, action2, this.$reasonCodes, this.$viewModel, this.$viewModelStateFlow, this.$onClose, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
