/*
 * Replays an outcomeTaskInformation call, drawn with the Composer passed to invoke. The stored
 * arguments are a flag, the OutcomeState form state, a state flow, an enabled flag, a navigation
 * controller and four callbacks. Only a single mask is stored, and it is normalised with its low
 * bit set.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.information.InformationState;

public final class TaskInformationFormContent implements Function2 {
    public final boolean flag;
    /**
     * Typed as InformationState.OutcomeState, narrower than the InformationState the other
     * wrappers here take.
     */
    public final InformationState.OutcomeState formState;
    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;
    public final boolean enabled;
    public final NavHostController navController;
    /**
     * The four callbacks are forwarded in declaration order. Because they share the type
     * Function0, a swapped argument still compiles.
     */
    public final Function0 onBack;
    public final Function0 onEdit;
    public final Function0 onSave;
    public final Function0 onDelete;
    public final int changed;

    public TaskInformationFormContent(boolean flag, InformationState.OutcomeState formState, kotlinx.coroutines.flow.MutableStateFlow stateFlow, boolean enabled, NavHostController navController, Function0 onBack, Function0 onEdit, Function0 onSave, Function0 onDelete, int changed) {
        this.flag = flag;
        this.formState = formState;
        this.stateFlow = stateFlow;
        this.enabled = enabled;
        this.navController = navController;
        this.onBack = onBack;
        this.onEdit = onEdit;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        Composer composer1 = (Composer) composer;
        ((Number) intValue).intValue();
        // The int argument is discarded, and changed = 0 reaches the callee as
        // updateChangedFlags(1).
        OutcomeTaskComposablesKt.outcomeTaskInformation(
                this.flag,
                this.formState,
                this.stateFlow,
                this.enabled,
                this.navController,
                this.onBack,
                this.onEdit,
                this.onSave,
                this.onDelete,
                composer1,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
