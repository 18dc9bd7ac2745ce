/*
 * Replays visitListHeader with the captured position, total, selection state and header flag, in
 * the Compose recompose-scope shape that takes a Composer and an int.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisitCounterContent implements Function2 {

    public VisitCounterContent(int current, int total, MutableState selectedIndex,
            boolean showHeader, int changed) {
        this.index = current;
        this.count = total;
        this.state = selectedIndex;
        this.enabled = showHeader;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object compose, Object int2) {
        Composer composer = (Composer) compose;
        ((Integer) int2).intValue();
        // Sets the lowest bit of the captured changed flags before normalising them, so stored
        // flags of 6 are passed on as 7. The int argument is only unboxed for its type check.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        VisitViewKt.visitListHeader(this.index, this.count, this.state,
                this.enabled, composer, updated);
        return Unit.INSTANCE;
    }

    public final int index;
    public final int count;
    public final MutableState state;
    public final boolean enabled;
    public final int flags;
}
