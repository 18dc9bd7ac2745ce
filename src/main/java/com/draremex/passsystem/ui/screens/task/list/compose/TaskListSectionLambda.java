/*
 * Replays a TaskItemComposables2.FocusedVisitTaskItem call from four captured values and one
 * changed-flag word, so the runtime can recompose that item on its own when it restarts.
 */
package com.draremex.passsystem.ui.screens.task.list.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import app.information.m;

public final class TaskListSectionLambda implements Function2 {

    /**
     * Despite the field name, this is typed as m and is passed on untouched as
     * FocusedVisitTaskItem's first argument.
     */
    public final m modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;

    public final int changedFlags;

    public TaskListSectionLambda(m state, boolean enable, boolean isSelected, Function0 clickAction, int changedFlags) {
        this.modifier = state;
        this.enabled = enable;
        this.selected = isSelected;
        this.onClick = clickAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // Setting bit 0 forces the restarted call to recompose rather than skip on unchanged
        // arguments.
        TaskItemComposables2.FocusedVisitTaskItem(
                modifier,
                enabled,
                selected,
                onClick,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
        );

        return Unit.INSTANCE;
    }
}
