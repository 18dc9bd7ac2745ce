/*
 * Replays a TaskStatus call with the stored long id and title on the Composer passed to invoke.
 * The int argument is ignored.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaskIdHeader implements Function2 {
    public final long taskId;
    public final String title;
    public final int changed;

    /**
     * Takes the mask first, then the id and title; callers must keep that order.
     */
    public TaskIdHeader(int changed, long taskId, String title) {
        this.taskId = taskId;
        this.title = title;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        // A mask of 0 reaches TaskStatus as updateChangedFlags(1).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CompletionButtonKt.TaskStatus(this.taskId, this.title, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
