/*
 * Captures a modifier, a label, a change callback and a mask for
 * TaskCompletionKt.scrollableTextField. It calls that function with the Composer given to invoke.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaskFieldBlock implements Function2 {
    public final int $$changed;
    public final String $label;
    public final Modifier $modifier;
    public final Function1 $onChange;

    /**
     * The modifier is the first parameter, followed by the label and the callback, matching the
     * call order in invoke.
     */
    public TaskFieldBlock(Modifier modifier, String str, Function1 oneArgFunction, int i) {
        this.$label = str;
        this.$onChange = oneArgFunction;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored mask gets its lowest bit set and goes through updateChangedFlags; the field
        // is left as is.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function1 oneArgFunction = this.$onChange;
        TaskCompletionKt.scrollableTextField(this.$modifier, this.$label, oneArgFunction, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
