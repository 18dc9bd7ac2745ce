/*
 * Captures the arguments of a composable call so the call can be replayed on recomposition. invoke
 * casts the stored Object and kotlin.Function fields back to the types the chosen composable
 * expects, so each creator must pass an item and a callback that match its variant.
 */
package com.draremex.passsystem.ui.screens.customer.summary;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.completion.compose.HydrationTaskKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Restart lambda; variant 0 recomposes a summary item, any other variant a hydration question. */
public final class SummaryContentLambda implements Function2 {
    public final int variant;
    /**
     * Holds a SummarySection when variant is 0 and a String question otherwise. It is typed as
     * Object so that both cases fit one field.
     */
    public final Object item;
    public final boolean enabled;
    public final kotlin.Function callback;
    public final int changed;

    public SummaryContentLambda(Object item, boolean enabled, kotlin.Function callback, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.enabled = enabled;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Pairing variant 0 with a String item, or any other variant with a SummarySection, fails
        // with ClassCastException at the casts below before anything is drawn.
        switch (this.variant) {
            case 0:
                // As in the other branch, changed | 1 forces this restart to run instead of being
                // skipped.
                CustomerSummaryScreen.RegularItem((SummarySection) this.item, this.enabled, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                String question = (String) this.item;
                HydrationTaskKt.HydrationQuestion(question, this.enabled, (l) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
