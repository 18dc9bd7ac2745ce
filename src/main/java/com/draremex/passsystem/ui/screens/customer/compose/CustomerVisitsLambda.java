/*
 * Re-runs CustomerViewKt.CustomerVisits with a captured view model, two booleans, a
 * BottomSheetController, VisitTimings and two no-argument actions. Each invoke passes those same
 * values, the Composer, the changed mask with bit 0 forced on, and the defaults mask as given.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel;
import com.draremex.passsystem.ui.screens.visit.VisitTimings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CustomerVisitsLambda implements Function2 {
    public final CustomerVisitsViewModel viewModel;
    /**
     * The two booleans go into different slots, expanded second and enabled fifth, so swapping
     * them at construction would still compile.
     */
    public final boolean expanded;
    public final BottomSheetController bottomSheetController;
    public final VisitTimings visitTimings;
    public final boolean enabled;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final int changed;
    public final int defaults;

    public CustomerVisitsLambda(CustomerVisitsViewModel customerVisitsViewModel, boolean z, BottomSheetController bottomSheetController, VisitTimings visitTimings, boolean z2, Function0 action, Function0 action2, int i, int i2) {
        this.viewModel = customerVisitsViewModel;
        this.expanded = z;
        this.bottomSheetController = bottomSheetController;
        this.visitTimings = visitTimings;
        this.enabled = z2;
        this.primaryAction = action;
        this.secondaryAction = action2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer, or a second that is not a Number, raises
        // ClassCastException before CustomerVisits runs.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 action = this.secondaryAction;
        int i = this.defaults;
        // defaults follows the processed changed flags as the last argument. For example, changed
        // 8 becomes updateChangedFlags(9), and defaults 0 is passed as 0.
        CustomerViewKt.CustomerVisits(this.viewModel, this.expanded, this.bottomSheetController, this.visitTimings, this.enabled, this.primaryAction, action, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
