/*
 * Replays a GeneralTaskInformation call, drawing on the Composer passed to invoke. It stores an
 * InformationState, two flags, a state flow, a navigation controller, four callbacks and an
 * ObservationActivityParams. Two masks are stored: the first is normalised with its low bit set,
 * and the second is forwarded as is.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.ObservationActivityParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.information.InformationState;

public final class TaskInformationScreenContent implements Function2 {
    public final InformationState backStackEntry;
    public final boolean enabled;
    public final MutableStateFlow stateFlow;
    public final NavHostController navController;
    public final Function0 onSave;
    /**
     * enabled is the second argument and readOnly the sixth. Both are boolean, so swapping them in
     * a constructor call compiles.
     */
    public final boolean readOnly;
    public final Function0 onCancel;
    public final Function0 onSubmit;
    public final Function0 onRefresh;
    /**
     * Only forwarded; invoke reads nothing from it.
     */
    public final ObservationActivityParams uiState;
    public final int changed;
    public final int changed2;

    /**
     * Argument order matches GeneralTaskInformation apart from the Composer.
     */
    public TaskInformationScreenContent(
           final InformationState backStackEntry,
            boolean enabled,
            MutableStateFlow stateFlow,
            NavHostController navController,
            Function0 onSave,
            boolean readOnly,
            Function0 onCancel,
            Function0 onSubmit,
            Function0 onRefresh,
            ObservationActivityParams uiState,
            int changed,
            int changed2) {
        this.backStackEntry = backStackEntry;
        this.enabled = enabled;
        this.stateFlow = stateFlow;
        this.navController = navController;
        this.onSave = onSave;
        this.readOnly = readOnly;
        this.onCancel = onCancel;
        this.onSubmit = onSubmit;
        this.onRefresh = onRefresh;
        this.uiState = uiState;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override //  Function2
    public final Object invoke(Object composer, Object intValue) {
        // The Composer comes from the first argument. The second is unboxed as a Number and
        // dropped, and a null there throws.
        Composer composer1 = (Composer) composer;
        ((Number) intValue).intValue();
        // With changed = 2 and changed2 = 0, the callee gets updateChangedFlags(3) and 0.
        GeneralTaskInformationKt.GeneralTaskInformation(
                this.backStackEntry,
                this.enabled,
                this.stateFlow,
                this.navController,
                this.onSave,
                this.readOnly,
                this.onCancel,
                this.onSubmit,
                this.onRefresh,
                this.uiState,
                composer1,
               RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                this.changed2);
        return Unit.INSTANCE;
    }
}
