package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import functions.Action;
import functions.ComposableFunction2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Restart lambda for content. It replays the id, state, enabled flag and both actions as captured.
 */
public final class CustomerDetailsContentLambda implements ComposableFunction2 {
    public final String customerId;
    public final CustomerDetailsState state;
    public final boolean enabled;
    public final Action primaryAction;
    public final Action secondaryAction;
    public final int changed;

    public CustomerDetailsContentLambda(String str, CustomerDetailsState customerDetailsState, boolean z, Action action, Action action2, int i) {
        this.customerId = str;
        this.state = customerDetailsState;
        this.enabled = z;
        this.primaryAction = action;
        this.secondaryAction = action2;
        this.changed = i;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 forces the callee to run on recompose. The int passed to invoke is discarded.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CustomerDetailsUiKt.content(this.customerId, this.state, this.enabled, this.primaryAction, this.secondaryAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
