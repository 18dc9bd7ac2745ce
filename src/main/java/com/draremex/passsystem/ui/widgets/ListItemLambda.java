/*
 * Holds a DropdownModel item, a modifier, a change callback and two masks, and replays
 * DropDownKt.DropDown with them when invoked.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes DropDown.
public final class ListItemLambda implements Function2 {
    /**
     * Final field, so every replay passes DropDown the same item object captured at construction.
     */
    public final DropdownModel $item;

    public final int $$dirty;

    public final Modifier $modifier;

    public final Function1<DropdownModel, Unit> $onChange;

    public final int $$default;

    public ListItemLambda(DropdownModel item, Modifier modifier, Function1<DropdownModel, Unit> onChange, int dirty, int defaults) {
        $item = item;
        $modifier = modifier;
        $onChange = onChange;
        $$dirty = dirty;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // $$dirty is ORed with 1 and run through updateChangedFlags, while $$default goes through
        // as is. $onChange is only passed along here, never called.
        DropDownKt.DropDown($item, $modifier, $onChange, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$dirty | 1), $$default);
        return Unit.INSTANCE;
    }
}
