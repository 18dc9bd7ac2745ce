/*
 * Captures the arguments of a TaskListKt.taskList call so the Compose runtime can re-invoke it
 * with a fresh Composer when that call's scope is invalidated. invoke ignores its own int argument
 * and rebuilds the changed flags from the single stored word.
 */
package com.draremex.passsystem.ui.screens.task.list.compose;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.list.TaskListModel;

import kotlin.Unit;

public final class TaskListLazyLambda implements Function2 {

    public final TaskListModel taskListState;
    public final LazyListState lazyListState;
    public final int count;
    public final Function1 onItemClick;
    public final Function2 header;

    public final int changedFlags;

    public TaskListLazyLambda(TaskListModel state, LazyListState listState, int itemCount, Function1 clickListener, Function2 headerContent, int flags) {
        this.taskListState = state;
        this.lazyListState = listState;
        this.count = itemCount;
        this.onItemClick = clickListener;
        this.header = headerContent;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // The stored flags get bit 0 set, which forces recomposition, and then pass through
        // updateChangedFlags before the call.
        TaskListKt.taskList(
                taskListState,
                lazyListState,
                count,
                onItemClick,
                header,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
        );

        return Unit.INSTANCE;
    }
}
