/*
 * Records every argument of CustomerSummaryEditKt.CustomerSummaryEditContent so that Compose can
 * call it again when its scope restarts: two texts, a section, a button style, a composable
 * content slot, a callback and three actions. invoke adds only the composer it is given and a
 * forced changed value; nothing is computed here.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.customer.summary.SummarySection;
import com.draremex.passsystem.ui.screens.ButtonStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EditSummaryContentLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final SummarySection section;
    public final ButtonStyle buttonStyle;
    /**
     * Stored as a ComposableLambda but passed on through a cast to Function2 in invoke, so the
     * object given here must also be a Function2 or the replay throws.
     */
    public final ComposableLambda content;
    public final Function1 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final int changed;

    public EditSummaryContentLambda(String firstText, String secondText, SummarySection section, ButtonStyle buttonStyle, ComposableLambda content, Function1 callback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.section = section;
        this.buttonStyle = buttonStyle;
        this.content = content;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Argument order must match the target's parameter list. The three Function0 actions are
        // positional, so swapping two of them would compile but wire the wrong handlers.
        CustomerSummaryEditKt.CustomerSummaryEditContent(this.firstText, this.secondText, this.section, this.buttonStyle, (Function2) this.content, this.callback, this.firstAction, this.secondAction, this.thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
