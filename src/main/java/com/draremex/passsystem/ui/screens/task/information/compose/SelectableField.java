/*
 * Replays a MainButton call with the stored label, mutable state, long value and click callback,
 * drawing it with the Composer passed to invoke.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectableField implements Function2 {
    public final String label;
    /**
     * Passed as the same object, so MainButton receives the live state holder rather than a
     * snapshot of its value.
     */
    public final MutableState state;
    public final long value;
    public final Function0 onClick;
    public final int changed;

    public SelectableField(String label, MutableState state, long value, Function0 onClick, int changed) {
        this.label = label;
        this.state = state;
        this.value = value;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        // The int argument is never read. changed = 2 reaches MainButton as updateChangedFlags(3).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CompletionButtonKt.MainButton(this.label, this.state, this.value, this.onClick, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
