/*
 * Captures the arguments of TaskCompletionKt.attachments and calls it with the Composer passed to
 * invoke.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaskListBlock implements Function2 {
    public final int $$changed;
    public final String $it;
    public final List $key;
    public final Function1 $onAdd;
    public final Function1 $onRemove;
    public final Function1 $onSelect;
    public final String $title;

    /**
     * By position, str is $title, list is $key and str2 is $it. The three Function1s then become
     * $onSelect, $onAdd and $onRemove in that order. All three callbacks share one type, so a
     * mix-up would not be caught at compile time.
     */
    public TaskListBlock(String str, List list, String str2, Function1 oneArgFunction, Function1 oneArgFunction2, Function1 oneArgFunction3, int i) {
        this.$title = str;
        this.$key = list;
        this.$it = str2;
        this.$onSelect = oneArgFunction;
        this.$onAdd = oneArgFunction2;
        this.$onRemove = oneArgFunction3;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets the lowest bit on the stored mask before updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        TaskCompletionKt.attachments(this.$title, this.$key, this.$it, this.$onSelect, this.$onAdd, this.$onRemove, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
