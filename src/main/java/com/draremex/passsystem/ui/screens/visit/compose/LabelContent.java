/*
 * Restarts one of two label composables from a stored string and changed-flags value, in the
 * Compose recompose-scope shape that takes a Composer and an int.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {

    public LabelContent(String label, int changed, int discriminator) {
        this.kind = discriminator;
        this.label = label;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object compose, Object int2) {
        int type = this.kind;
        Composer composer = (Composer) compose;
        ((Integer) int2).intValue();
        switch (type) {
            case 0:
                // Sets the lowest bit of the stored flags before updateChangedFlags, so stored
                // flags of 4 are passed on as 5.
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AddNotesKt.AddNotesReadOnly(this.label, composer, updated);
                return Unit.INSTANCE;
            default:
                int updated2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VisitViewKt.anythingToAdd(this.label, composer, updated2);
                return Unit.INSTANCE;
        }
    }

    public final String label;
    public final int flags;
    // Selects which composable is restarted.
    public final int kind;
}
