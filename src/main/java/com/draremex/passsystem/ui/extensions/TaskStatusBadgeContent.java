/*
 * Stores the arguments of one TaskSubmissionStateExtensionsKtKt.ToCompletionIcon call and replays
 * that call when invoked with a Composer and an Integer. The Integer is only checked for type and
 * null, and its value is ignored. The submission state, the highlight flag, both sizes and the due
 * state are passed through unchanged, and only the changed flags are adjusted.
 */
package com.draremex.passsystem.ui.extensions;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState;
import com.draremex.passsystem.clean.domain.utils.TaskTimeState;

import kotlin.Unit;

public final class TaskStatusBadgeContent implements Function2 {
    public final TaskTimeState.TaskDueState $dueState;
    public final boolean $highlighted;
    public final int $sizeChip;
    public final int $sizeIcon;
    public final int $$changed;
    public final TaskSubmissionState this$0;

    public TaskStatusBadgeContent(final TaskSubmissionState this$0, final boolean $highlighted, final int $sizeChip, final TaskTimeState.TaskDueState $dueState, final int $$changed, final int $sizeIcon) {
        this.this$0 = this$0;
        this.$highlighted = $highlighted;
        this.$sizeChip = $sizeChip;
        this.$dueState = $dueState;
        this.$$changed = $$changed;
        this.$sizeIcon = $sizeIcon;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).getClass();
        // The low bit is forced on before updateChangedFlags, so a stored $$changed of 4 becomes
        // 5; $sizeIcon goes last, after the flags, while $sizeChip comes before the due state.
        TaskSubmissionStateExtensionsKtKt.ToCompletionIcon(this.this$0, this.$highlighted, this.$sizeChip, this.$dueState, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$sizeIcon);
        return Unit.INSTANCE;
    }
}
