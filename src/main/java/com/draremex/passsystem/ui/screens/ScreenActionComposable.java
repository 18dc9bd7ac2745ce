/*
 * Replays, when invoked with a Composer, one of three composable calls chosen by kind, each of
 * which takes the stored MutableState and Function0. Kind 0 draws the unscheduled-visit button,
 * kind 1 the offline diagnostics dialog, and any other kind the customer summary error dialog.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.account.compose.AccountDialogsKt;
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryScreen;

import kotlin.Unit;

public final class ScreenActionComposable implements Function2 {
    public final int $$changed;
    public final int kind;

    public final MutableState state;
    public final Function0 action;

    /**
     * Kind is the last parameter, and values other than 0 and 1, such as 2 or -1, select the error
     * dialog.
     */
    public ScreenActionComposable(final MutableState state, final Function0 action, final int $$changed, final int kind) {
        this.kind = kind;
        this.state = state;
        this.action = action;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Every branch sets the low bit of $$changed before updateChangedFlags and needs the
        // second argument to be a non-null Integer, whose value is ignored.
        switch (this.kind) {
            default: {
                ((Integer)o2).intValue();
                CustomerSummaryScreen.CustomerSummaryErrorDialog(this.state, this.action, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)o2).intValue();
                AccountDialogsKt.SendDiagnosticsOfflineDialog(this.state, this.action, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                ((Integer)o2).getClass();
                TagInAndStartVisitButtonKt.unscheduledVisitButton(this.state, this.action, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
