/*
 * Re-runs CustomerDetailsUiKt.content with a captured customer id, CustomerDetailsState, enabled
 * flag and two no-argument actions, supplying the Composer from invoke.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class CustomerDetailsContentLambda implements Function2 {
    public final String customerId;
    public final CustomerDetailsState state;
    public final boolean enabled;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    /**
     * No defaults mask is kept, so every callee parameter is supplied from the captured fields.
     */
    public final int changed;

    public CustomerDetailsContentLambda(String str, CustomerDetailsState customerDetailsState, boolean z, Function0 action, Function0 action2, int i) {
        this.customerId = str;
        this.state = customerDetailsState;
        this.enabled = z;
        this.primaryAction = action;
        this.secondaryAction = action2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The second invoke argument is only cast to Number. For changed 0, the callee gets
        // updateChangedFlags(1).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The actions keep their constructor order, primaryAction then secondaryAction.
        CustomerDetailsUiKt.content(this.customerId, this.state, this.enabled, this.primaryAction, this.secondaryAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
