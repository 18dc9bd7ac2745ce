/*
 * Captures every argument of one TaskInformationBody call and replays the call with the Composer
 * passed to invoke. These include state flows, a navigation controller, header and footer
 * composable lambdas, a parameter object and four action callbacks. The three int masks are
 * treated differently on the way in, so their constructor order must match the callee's
 * parameters.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.ObservationActivityParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import app.information.InformationState;

public final class TaskInformationBodyContent implements Function2 {
    public final boolean enabled;

    public final InformationState backStackEntry;
    /**
     * Passed as the same object, so the body gets the flow instance the caller holds, not a copy
     * of its current value.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;
    public final NavHostController navController;
    public final Flow flow;
    public final boolean flag1;
    public final boolean flag2;
    public final Function0 onClick;
    /**
     * Header and footer are ComposableLambda instances forwarded as is; this class never invokes
     * them.
     */
    public final ComposableLambda header;
    public final ObservationActivityParams uiState;
    public final ComposableLambda footer;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final int changed;
    public final int changed2;
    public final int changed3;

    /**
     * Parameter order is the same as TaskInformationBody's, minus the Composer. The four Function0
     * callbacks share one type, so mixing them up compiles but swaps their actions.
     */
    public TaskInformationBodyContent(
            boolean enabled,
            final InformationState backStackEntry,
            kotlinx.coroutines.flow.MutableStateFlow stateFlow,
            NavHostController navController,
            Flow flow,
            boolean flag1,
            boolean flag2,
            Function0 onClick,
            ComposableLambda header,
            ObservationActivityParams uiState,
            ComposableLambda footer,
            Function0 onAction1,
            Function0 onAction2,
            Function0 onAction3,
            Function0 onAction4,
            int changed,
            int changed2,
            int changed3) {
        this.enabled = enabled;
        this.backStackEntry = backStackEntry;
        this.stateFlow = stateFlow;
        this.navController = navController;
        this.flow = flow;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.onClick = onClick;
        this.header = header;
        this.uiState = uiState;
        this.footer = footer;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override  // Function2
    public final Object invoke(Object composer, Object intValue) {
        Composer composer1 = (Composer) composer;
        ((Number) intValue ).intValue();
        // changed gets its low bit set and is normalised, so changed = 4 gives
        // updateChangedFlags(5). changed2 is only normalised, and changed3 is forwarded raw.
        // Setting the low bit on either later mask would alter the flags the callee sees for those
        // parameters.
        TaskInformationComponentsKt.TaskInformationBody(this.enabled, this.backStackEntry, this.stateFlow, this.navController, this.flow, this.flag1, this.flag2, this.onClick, this.header, this.uiState, this.footer, this.onAction1, this.onAction2, this.onAction3, this.onAction4, composer1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.changed3);
        return Unit.INSTANCE;
    }
}
