/*
 * Restart wrapper for ResiTabActionsListKt.TaskListItem. The constructor keeps the m value, the
 * action callback, two booleans and the caller's changed flags, and invoke replays the call on the
 * Composer it is given.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.information.m;

public final class ResiTabActionsLambda implements Function2 {

    public final m modifier;
    public final Function1 onAction;
    public final boolean enabled;
    public final boolean selected;

    public final int changedFlags;

    public ResiTabActionsLambda(
            m mod,
            Function1 action,
            boolean en,
            boolean sel,
            int flags
    ) {
        this.modifier = mod;
        this.onAction = action;
        this.enabled = en;
        this.selected = sel;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // Bit 0 is set so the replayed call recomposes, and updateChangedFlags adapts the stored
        // bits before they are reused.
        ResiTabActionsListKt.TaskListItem(
                modifier,
                onAction,
                enabled,
                selected,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
        );

        return Unit.INSTANCE;
    }
}
