/*
 * Replays one of four composable calls with the given Composer, chosen by kind, from three loosely
 * typed references whose expected types depend on that kind. Kind 0 draws the start-visit button,
 * kind 1 the customer summary initial content, kind 2 the last-refresh banner, and any other kind
 * a button icon. Each branch sets the low bit of the stored changed flags and passes them through
 * updateChangedFlags before the call. The second invoke argument must be a non-null Integer and is
 * otherwise ignored.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.draremex.passsystem.domain.tasks.TimeSpan;
import com.draremex.passsystem.ui.screens.customer.summary.edit_summary.CustomerSummaryEditKt;
import com.draremex.passsystem.ui.widgets.BannersKt;
import com.draremex.passsystem.ui.widgets.Buttons;

import kotlin.Unit;

public final class ComposableContentWrapper implements Function2 {
    public final int $$changed;
    public final int kind;

    public final Object leading;

    public final Object secondary;

    public final Object state;

    /**
     * The argument order is leading, state, secondary, so for kinds 1 and 2 the String or TimeSpan
     * comes second and the Integer third.
     */
    public ComposableContentWrapper(final Object leading, final Object state, final Object secondary, final int $$changed, final int kind) {
        this.kind = kind;
        this.leading = leading;
        this.state = state;
        this.secondary = secondary;
        this.$$changed = $$changed;
    }

    /**
     * Sets kind 3, which reaches the final branch; any kind other than 0, 1 or 2 would take that
     * same branch.
     */
    public ComposableContentWrapper(final ImageVector leading, final ButtonColors buttonColors, final MutableState mutableState, final int $$changed) {
        this.kind = 3;
        this.leading = leading;
        this.secondary = buttonColors;
        this.state = mutableState;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        // Example: kind 2 fails the first two tests and calls LastRefreshBanner, while kind 3 or 7
        // calls buttonIcon.
        if (kind != 0) {
            int $$dirty$iv;
            if (kind != 1) {
                if (kind != 2) {
                    ((Integer)o2).intValue();
                    Buttons.buttonIcon((ImageVector)this.leading, (ButtonColors)this.secondary, (MutableState)this.state, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                    return Unit.INSTANCE;
                }
                ((Integer)o2).intValue();
                $$dirty$iv = (this.$$changed | 0x1);
                // Kind 2 expects leading to be a String, state a TimeSpan and secondary an
                // Integer.
                BannersKt.LastRefreshBanner((String)this.leading, (TimeSpan)this.state, (Integer)this.secondary, (Composer)o, RecomposeScopeImplKt.updateChangedFlags($$dirty$iv));
            }
            else {
                ((Integer)o2).intValue();
                $$dirty$iv = (this.$$changed | 0x1);
                // Kind 1 expects leading and state to be Strings and secondary an Integer.
                CustomerSummaryEditKt.InitialContent((String)this.leading, (String)this.state, (Integer)this.secondary, (Composer)o, RecomposeScopeImplKt.updateChangedFlags($$dirty$iv));
            }
            return Unit.INSTANCE;
        }
        ((Integer)o2).getClass();
        // Kind 0 needs leading to be a BoxScopeInstance and secondary an Function0.
        TagInAndStartVisitButtonKt.startVisitButton((BoxScopeInstance)this.leading, (MutableState)this.state, (Function0)this.secondary, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
