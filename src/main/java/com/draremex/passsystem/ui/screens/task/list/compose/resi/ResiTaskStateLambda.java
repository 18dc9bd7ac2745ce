/*
 * Keeps four State holders, two callbacks and a title so that
 * ResiCustomerCardActionsListKt.ListContent can be rerun when its scope restarts. The State
 * holders are stored and forwarded as objects and never read here, so this wrapper takes no
 * snapshot of their contents. invoke passes everything on in constructor order with the Composer
 * and a refreshed changed word.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ResiTaskStateLambda implements Function2 {

    public final State titleState;
    public final State countState;
    public final State expandedState;
    public final State overdueState;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final String title;
    public final int changedFlags;

    public ResiTaskStateLambda(
            State titleState,
            State countState,
            State expandedState,
            State overdueState,
            Function1 onSelect,
            Function0 onDismiss,
            String title,
            int changedFlags
    ) {
        this.titleState = titleState;
        this.countState = countState;
        this.expandedState = expandedState;
        this.overdueState = overdueState;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.title = title;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // Bit 0 forces the rerun to recompose, and updateChangedFlags prepares the stored
        // per-parameter bits.
        ResiCustomerCardActionsListKt.ListContent(
                titleState,
                countState,
                expandedState,
                overdueState,
                onSelect,
                onDismiss,
                title,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
        );

        return Unit.INSTANCE;
    }
}
