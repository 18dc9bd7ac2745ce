/*
 * Captures a submission status, an enabled flag, a select callback and two masks. When invoked
 * with a Composer, it calls TaskYesNoKt.taskYesNo with them.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StatusBlock implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $enabled;
    public final Function1 $onSelect;
    public final TaskSubmissionState $status;

    public StatusBlock(TaskSubmissionState taskSubmissionState, boolean z, Function1 oneArgFunction, int i, int i2) {
        this.$status = taskSubmissionState;
        this.$enabled = z;
        this.$onSelect = oneArgFunction;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the changed mask gets the lowest bit and goes through updateChangedFlags. The
        // defaults mask is passed as is.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function1 oneArgFunction = this.$onSelect;
        int i = this.$$default;
        // In this call the Composer comes before both masks.
        TaskYesNoKt.taskYesNo(this.$status, this.$enabled, oneArgFunction, composer, iUpdateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
