/*
 * Replays CustomerSummaryScreenKt.CustomerSummarySuccess with the item list, two flags, two
 * actions and two callbacks captured at construction. The constructor stores the list reference
 * without copying it, so every invoke hands that same list object to the composable.
 */
package com.draremex.passsystem.ui.screens.customer.summary;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SummaryListLambda implements Function2 {
    /**
     * Kept by reference, so any changes that other holders make to this list before a replay are
     * seen by the replayed call.
     */
    public final ArrayList items;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final int changed;

    public SummaryListLambda(ArrayList items, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function0 secondAction, Function1 firstCallback, Function1 secondCallback, int changed) {
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The boxed changed argument is only cast and its value is unused. A null or non-Integer
        // value there throws before the composable runs.
        CustomerSummaryScreenKt.CustomerSummarySuccess(this.items, this.firstFlag, this.secondFlag, this.firstAction, this.secondAction, this.firstCallback, this.secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
