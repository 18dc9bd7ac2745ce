/*
 * Stores the fourteen arguments of a ResiTabActionItemKt.ResiTabActionItem call, plus two
 * changed-flag words, so the Compose runtime can run that item again when its restart scope is
 * invalidated. invoke rebuilds both flag words. It then calls ResiTabActionItem with the stored
 * values in constructor order, followed by the Composer it was handed and the two words.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.TaskType;
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows$special$$inlined$map$1;
import com.draremex.passsystem.ui.utils.TaskTimeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ResiTaskDetailLambda implements Function2 {

    public final TaskTimeState timeState;
    public final TaskType taskType;
    public final String customerName;
    public final String address;
    public final String phone;
    public final String notes;
    public final String title;
    public final CustomerDetailsFlows$special$$inlined$map$1 detailsFlow;
    /**
     * This is a boxed Integer, so it may hold null. It is forwarded without unboxing, so no
     * NullPointerException can arise in this class.
     */
    public final Integer count;
    public final boolean isOverdue;
    public final boolean isCompleted;
    public final boolean isCancelled;
    public final boolean isPinned;
    public final Function0 onClick;

    /**
     * Fourteen parameters exceed what one changed word can describe, so the flags arrive as two
     * ints.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ResiTaskDetailLambda(
            TaskTimeState state,
            TaskType type,
            String name,
            String addr,
            String phoneNum,
            String detail,
            String header,
            CustomerDetailsFlows$special$$inlined$map$1 details,
            Integer cnt,
            boolean overdue,
            boolean completed,
            boolean cancelled,
            boolean pinned,
            Function0 clickAction,
            int flags1,
            int flags2
    ) {
        this.timeState = state;
        this.taskType = type;
        this.customerName = name;
        this.address = addr;
        this.phone = phoneNum;
        this.notes = detail;
        this.title = header;
        this.detailsFlow = details;
        this.count = cnt;
        this.isOverdue = overdue;
        this.isCompleted = completed;
        this.isCancelled = cancelled;
        this.isPinned = pinned;
        this.onClick = clickAction;
        this.changedFlags = flags1;
        this.changedFlags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // Only the first word gets bit 0, the force bit, since that bit lives in the first word
        // alone. Both words still pass through updateChangedFlags before the call.
        int c1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int c2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);

        ResiTabActionItemKt.ResiTabActionItem(
                timeState,
                taskType,
                customerName,
                address,
                phone,
                notes,
                title,
                detailsFlow,
                count,
                isOverdue,
                isCompleted,
                isCancelled,
                isPinned,
                onClick,
                (Composer)composer,
                c1,
                c2
        );

        // Unit.INSTANCE satisfies Function2's object return type.
        return Unit.INSTANCE;
    }
}
