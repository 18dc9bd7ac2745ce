/*
 * Holds every argument of one TaskItemComposables2.TaskItemLayout call so Compose can run that
 * call again when its restart scope is invalidated. The constructor copies sixteen values into
 * final fields: thirteen call arguments and three flag words. invoke takes the Composer it is
 * handed and rebuilds the two changed-flag words. It then passes them, the stored defaults mask
 * and the thirteen stored values back into TaskItemLayout in constructor order.
 */
package com.draremex.passsystem.ui.screens.task.list.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class TaskListContentLambda implements Function2 {

    public final Modifier modifier;
    public final String title;
    public final ComposableLambda headerContent;
    public final ComposableLambda bodyContent;
    public final ComposableLambda footerContent;
    public final Function0 onClick;
    public final int itemCount;
    public final Function0 onRefresh;
    public final int index;
    public final float elevation;
    public final int style;
    public final int mode;
    public final ComposableLambda emptyContent;

    /**
     * Compose packs a few bits per parameter into each changed int, so thirteen parameters spill
     * into a second word.
     */
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * This is the defaults mask for the call, and invoke forwards it exactly as it was captured.
     */
    public final int defaultFlags;

    public TaskListContentLambda(Modifier mod, String str, ComposableLambda header, ComposableLambda body, ComposableLambda footer, Function0 clickHandler, int count, Function0 refresh, int startIndex, float elev, int itemStyle, int viewMode, ComposableLambda empty, int flags1, int flags2, int flags3) {
        modifier = mod;
        title = str;
        headerContent = header;
        bodyContent = body;
        footerContent = footer;
        onClick = clickHandler;
        itemCount = count;
        onRefresh = refresh;
        index = startIndex;
        elevation = elev;
        style = itemStyle;
        mode = viewMode;
        emptyContent = empty;
        changedFlags = flags1;
        changedFlags2 = flags2;
        defaultFlags = flags3;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        ((Integer)flags).intValue();
        // OR with 1 sets bit 0, the force bit of Compose's changed layout, so the restarted call
        // recomposes instead of skipping. Only the first word carries that bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        ComposableLambda content = emptyContent;
        // The defaults mask skips updateChangedFlags, since it records which arguments were
        // omitted, and a restart does not change that.
        int flags2 = defaultFlags;

        TaskItemComposables2.TaskItemLayout(
                modifier,
                title,
                headerContent,
                bodyContent,
                footerContent,
                onClick,
                itemCount,
                onRefresh,
                index,
                elevation,
                style,
                mode,
                content,
                (Composer)comp,
                changed,
                changed2,
                flags2
        );

        // Function2 must return an object, and Unit.INSTANCE is Kotlin's no-result value.
        return Unit.INSTANCE;
    }
}
