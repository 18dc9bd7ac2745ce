/*
 * Holds the arguments of one CustomerSummaryScreen.DateItem call so that Compose can run that call
 * again when its scope is recomposed. invoke takes the composer it is given and rebuilds the call
 * from the stored fields.
 */
package com.draremex.passsystem.ui.screens.customer.summary;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SummaryActionLambda implements Function2 {
    public final SummarySection.DateItem item;
    public final boolean enabled;
    public final Function0 action;
    public final int changed;

    public SummaryActionLambda(SummarySection.DateItem item, boolean enabled, Function0 action, int changed) {
        this.item = item;
        this.enabled = enabled;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing 1 sets the lowest changed bit, which Compose reads as a forced run, so the
        // restarted DateItem is not skipped. updateChangedFlags then adapts the captured bits for
        // the new call.
        CustomerSummaryScreen.DateItem(this.item, this.enabled, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
