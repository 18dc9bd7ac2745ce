/*
 * Holds every argument of one CustomerInfoHeader call and replays it with the Composer passed to
 * invoke. The eight non-int values go through unchanged in field order. Of the two ints, only
 * $actionBadgeCount$1 is treated as the changed mask; $onDismiss is passed untouched as the final
 * argument.
 */
package com.draremex.passsystem.ui.screens.customer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.VisitTimings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomerVisitsLambda implements Function2 {
    public final Function1 $appliedFilterText;
    public final Function2 $content;
    public final Function0 $badgeCount;
    public final Function0 $actionBadgeCount;
    public final CustomerVisitsViewModel $modifier;
    public final boolean $isDayFirstVisit;
    public final boolean $isDayLastVisit;
    public final VisitTimings $viewModel;
    public final int $actionBadgeCount$1;
    public final int $onDismiss;

    /**
     * The last two ints differ in use: the first becomes the mask and the second is forwarded as
     * is; for example (..., 2, 3) leads to CustomerInfoHeader(..., composer,
     * updateChangedFlags(3), 3), since 2 | 1 = 3.
     */
    public CustomerVisitsLambda(Function1 oneArgFunction, Function2 composableFunction2, Function0 action, Function0 action2, CustomerVisitsViewModel customerVisitsViewModel, boolean z, boolean z2, VisitTimings visitTimings, int i, int i2) {
        this.$appliedFilterText = oneArgFunction;
        this.$content = composableFunction2;
        this.$badgeCount = action;
        this.$actionBadgeCount = action2;
        this.$modifier = customerVisitsViewModel;
        this.$isDayFirstVisit = z;
        this.$isDayLastVisit = z2;
        this.$viewModel = visitTimings;
        this.$actionBadgeCount$1 = i;
        this.$onDismiss = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing 1 sets the lowest bit, which Compose reads as a forced recomposition;
        // updateChangedFlags then adjusts the remaining per-parameter bits.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$actionBadgeCount$1 | 1);
        CustomerHeaderKt.CustomerInfoHeader(this.$appliedFilterText, this.$content, this.$badgeCount, this.$actionBadgeCount, this.$modifier, this.$isDayFirstVisit, this.$isDayLastVisit, this.$viewModel, composer, updateChangedFlags, this.$onDismiss);
        return Unit.INSTANCE;
    }
}
