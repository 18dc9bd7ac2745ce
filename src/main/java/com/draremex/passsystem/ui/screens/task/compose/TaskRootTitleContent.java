/*
 * Calls VisitLockedWarningBanner again with the stored title and expanded flag when invoked with a
 * Composer. The int argument is ignored.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaskRootTitleContent implements Function2 {
    public final String title;
    public final boolean expanded;
    public final int changed;

    public TaskRootTitleContent(int changed, String title, boolean expanded) {
        this.title = title;
        this.expanded = expanded;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        // Sets the lowest bit of the mask before normalising it, so changed = 6 reaches the callee
        // as updateChangedFlags(7).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TaskRootKt.VisitLockedWarningBanner(this.title, this.expanded, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
