/*
 * Replays a MedicationTaskInformation call, drawing on the Composer passed to invoke. It stores an
 * editable flag, the MedicationState, a state flow, a navigation controller, a loading flag, five
 * callbacks and a Flow. Both masks are normalised, but only the first gets its low bit set.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import app.information.InformationState;

public final class TaskInformationTabsContent implements Function2 {
    public final boolean editable;
    /**
     * Typed as InformationState.MedicationState, narrower than the InformationState used by other
     * wrappers here.
     */
    public final InformationState.MedicationState tabState;
    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;
    public final NavHostController navController;
    public final boolean loading;
    public final Function0 onSelect;
    public final Function0 onDismiss;
    /**
     * The Flow sits among the callbacks in the argument list, after onDismiss and before onRetry,
     * matching the callee's order.
     */
    public final Flow flow;
    public final Function0 onRetry;
    public final Function0 onAction;
    public final Function0 onNext;
    public final int changed;
    public final int changed2;

    public TaskInformationTabsContent(boolean editable, InformationState.MedicationState tabState, kotlinx.coroutines.flow.MutableStateFlow stateFlow, NavHostController navController, boolean loading, Function0 onSelect, Function0 onDismiss, Flow flow, Function0 onRetry, Function0 onAction, Function0 onNext, int changed, int changed2) {
        this.editable = editable;
        this.tabState = tabState;
        this.stateFlow = stateFlow;
        this.navController = navController;
        this.loading = loading;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.flow = flow;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.onNext = onNext;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        // The Composer is cast from the first argument; a different type throws
        // ClassCastException.
        Composer composer1 = (Composer) composer;
        ((Number) intValue).intValue();
        // With changed = 6 and changed2 = 6, the callee receives updateChangedFlags(7) and
        // updateChangedFlags(6). The int argument to invoke is never used.
        MedicationTaskInformationKt.MedicationTaskInformation(
                this.editable,
                this.tabState,
                this.stateFlow,
                this.navController,
                this.loading,
                this.onSelect,
                this.onDismiss,
                this.flow,
                this.onRetry,
                this.onAction,
                this.onNext,
                composer1,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(this.changed2));
        return Unit.INSTANCE;
    }
}
