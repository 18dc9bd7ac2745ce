/*
 * Replays a CustomerSummaryScreen.SummaryItem call during recomposition. The constructor stores
 * the section, the enabled flag, both callbacks and the original changed bits, and invoke passes
 * them back with the composer it receives.
 */
package com.draremex.passsystem.ui.screens.customer.summary;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SummaryFormLambda implements Function2 {
    public final SummarySection section;
    public final boolean enabled;
    public final l firstCallback;
    public final l secondCallback;
    public final int changed;

    public SummaryFormLambda(SummarySection section, boolean enabled, l firstCallback, l secondCallback, int changed) {
        this.section = section;
        this.enabled = enabled;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed argument is only cast and then ignored. The stored bits, with the
        // lowest bit set, are used instead, so the call is forced to run.
        CustomerSummaryScreen.SummaryItem(this.section, this.enabled, this.firstCallback, this.secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
