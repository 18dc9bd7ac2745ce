/*
 * Stores the arguments of one TaskTypeExtensionsKtKt.toImage call for a TaskType and replays it
 * when invoked with a Composer; the second argument must be a non-null Integer, and its value is
 * unused.
 */
package com.draremex.passsystem.ui.extensions;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.TaskType;

import kotlin.Unit;

public final class TaskTypeContent implements Function2 {
    public final int $sizeIcon;
    public final int $$changed;
    public final int $$default;
    public final TaskType this$0;

    public TaskTypeContent(final TaskType this$0, final int $sizeIcon, final int $$changed, final int $$default) {
        this.this$0 = this$0;
        this.$sizeIcon = $sizeIcon;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).getClass();
        // The low bit of $$changed is set before updateChangedFlags, so 2 becomes 3, while
        // $$default is passed through as is, after the flags.
        TaskTypeExtensionsKtKt.toImage(this.this$0, this.$sizeIcon, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$$default);
        return Unit.INSTANCE;
    }
}
