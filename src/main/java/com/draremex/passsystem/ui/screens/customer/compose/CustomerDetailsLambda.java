/*
 * Re-invokes CustomerViewKt.CustomerDetails with the view model, customer id, menu item, two
 * no-argument actions and two composable lambdas captured at construction. invoke takes a Composer
 * and an int. The int is only cast to Number and then discarded. The stored changed mask is passed
 * on with its lowest bit set. Every field is final, so each invoke reuses the same captured
 * arguments.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CustomerDetailsLambda implements Function2 {
    public final CustomerVisitsViewModel viewModel;
    public final String customerId;
    public final CustomerDetailsMenuItem menuItem;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final ComposableLambda content;
    public final ComposableLambda secondaryContent;
    /**
     * Changed-flags mask from the captured call. For example, 4 becomes 4 | 1 = 5 before it goes
     * through updateChangedFlags.
     */
    public final int changed;

    public CustomerDetailsLambda(CustomerVisitsViewModel customerVisitsViewModel, String str, CustomerDetailsMenuItem customerDetailsMenuItem, Function0 action, Function0 action2, ComposableLambda composableLambda, ComposableLambda composableLambda2, int i) {
        this.viewModel = customerVisitsViewModel;
        this.customerId = str;
        this.menuItem = customerDetailsMenuItem;
        this.primaryAction = action;
        this.secondaryAction = action2;
        this.content = composableLambda;
        this.secondaryContent = composableLambda2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casting throws ClassCastException if the first argument is not a Composer or the second
        // is not a Number.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposableLambda composableLambda = this.content;
        ComposableLambda composableLambda2 = this.secondaryContent;
        CustomerViewKt.CustomerDetails(this.viewModel, this.customerId, this.menuItem, this.primaryAction, this.secondaryAction, composableLambda, composableLambda2, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
