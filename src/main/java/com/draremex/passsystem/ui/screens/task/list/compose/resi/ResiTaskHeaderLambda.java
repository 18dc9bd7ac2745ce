/*
 * Captures one ResiCustomerCardActionItemKt.resiCustomerCardActionItem call so the runtime can
 * restart it. The captured values are a time state, a task type, a label, three booleans, a
 * nullable count and a click callback. invoke forwards these eight values with a refreshed changed
 * word and the supplied Composer.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.TaskType;
import com.draremex.passsystem.ui.utils.TaskTimeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ResiTaskHeaderLambda implements Function2 {

    public final TaskTimeState timeState;
    public final TaskType taskType;
    public final String label;
    public final boolean isOverdue;
    /**
     * This is a boxed Integer that may be null, and it is forwarded as is without unboxing.
     */
    public final Integer count;
    public final boolean isExpanded;
    public final boolean isEnabled;
    public final Function0 onClick;

    public final int changedFlags;

    public ResiTaskHeaderLambda(
            TaskTimeState state,
            TaskType type,
            String msg,
            boolean overdue,
            Integer cnt,
            boolean expanded,
            boolean enabled,
            Function0 onClickAction,
            int flags
    ) {
        this.timeState = state;
        this.taskType = type;
        this.label = msg;
        this.isOverdue = overdue;
        this.count = cnt;
        this.isExpanded = expanded;
        this.isEnabled = enabled;
        this.onClick = onClickAction;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // ORing in 1 sets the force bit, so the rerun recomposes, and updateChangedFlags reshapes
        // the captured bits for reuse.
        ResiCustomerCardActionItemKt.resiCustomerCardActionItem(
                timeState,
                taskType,
                label,
                isOverdue,
                count,
                isExpanded,
                isEnabled,
                onClick,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
        );

        return Unit.INSTANCE;
    }
}
