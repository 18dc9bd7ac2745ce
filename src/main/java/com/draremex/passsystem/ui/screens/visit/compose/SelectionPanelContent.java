/*
 * Replays a call to the ClearText composable with the expanded flag and dismiss action captured at
 * construction, in the Compose recompose-scope shape that takes a Composer and an int.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectionPanelContent implements Function2 {

    public SelectionPanelContent(boolean expand, Function0 dismiss, int changed) {
        this.expanded = expand;
        this.onDismiss = dismiss;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object compose, Object int2) {
        Composer composer = (Composer) compose;
        ((Integer) int2).intValue();
        // Sets the lowest bit of the captured changed flags before normalising them, so 0 becomes
        // 1. The int argument is only unboxed and otherwise ignored.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AddNotesKt.ClearText(this.expanded, this.onDismiss, composer, updated);
        return Unit.INSTANCE;
    }

    public final Function0 onDismiss;

    public final boolean expanded;
    public final int flags;
}
