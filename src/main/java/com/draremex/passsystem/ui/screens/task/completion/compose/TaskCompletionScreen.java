/*
 * Holds the full argument list of TaskCompletionKt.taskCompletion, including a ComposableLambda
 * for content, and makes that call with a Composer when invoked. Two changed masks and one
 * defaults mask travel with it. Each invoke derives fresh changed masks from the stored ones and
 * leaves the fields untouched.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.information.InformationState;

import com.draremex.passsystem.ui.screens.task.LastSyncState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaskCompletionScreen implements Function2 {
    public final Function0 $onSave;
    public final Function0 $onSubmit;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final boolean $a11yState;
    public final InformationState $this_taskCompletion;
    public final ComposableLambda $content;
    public final boolean $enabled;
    public final Function1 $onChange;
    public final Function1 $onSelect;
    public final boolean $readOnly;
    public final List $reasonCodes;
    public final LastSyncState $viewModel;
    public final String $title;
    public final kotlinx.coroutines.flow.n0 $viewModelStateFlow;
    public final Function1 $visitFeedbackNavigator;

    /**
     * Parameters bind by position. The three Function1s go to $onSelect, $onChange and
     * $visitFeedbackNavigator, and the two Function0s to $onSave then $onSubmit. The three
     * booleans go to $a11yState, $enabled and $readOnly. The last three ints are changed, changed1
     * and default.
     */
    public TaskCompletionScreen(InformationState informationState, Function1 oneArgFunction, Function1 oneArgFunction2, Function0 action, Function0 action2, Function1 oneArgFunction3, String str, boolean z, boolean z2, boolean z3, LastSyncState state, List list, kotlinx.coroutines.flow.n0 n0Var, ComposableLambda composableLambda, int i, int i2, int i3) {
        this.$this_taskCompletion = informationState;
        this.$onSelect = oneArgFunction;
        this.$onChange = oneArgFunction2;
        this.$onSave = action;
        this.$onSubmit = action2;
        this.$visitFeedbackNavigator = oneArgFunction3;
        this.$title = str;
        this.$a11yState = z;
        this.$enabled = z2;
        this.$readOnly = z3;
        this.$viewModel = state;
        this.$reasonCodes = list;
        this.$viewModelStateFlow = n0Var;
        this.$content = composableLambda;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only this first mask gets the lowest bit set before updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second mask goes through updateChangedFlags as stored, without the extra bit.
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        InformationState informationState = this.$this_taskCompletion;
        ComposableLambda composableLambda = this.$content;
        // The defaults mask is forwarded unchanged as the last argument.
        int i = this.$$default;
        TaskCompletionKt.taskCompletion(informationState, this.$onSelect, this.$onChange, this.$onSave, this.$onSubmit, this.$visitFeedbackNavigator, this.$title, this.$a11yState, this.$enabled, this.$readOnly, this.$viewModel, this.$reasonCodes, this.$viewModelStateFlow, composableLambda, composer, iUpdateChangedFlags, iUpdateChangedFlags2, i);
        return Unit.INSTANCE;
    }
}
