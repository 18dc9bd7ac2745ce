/*
 * Restart wrapper for VisitViewKt.visitNotes. It keeps a title, a Modifier, a visibility flag and
 * two int flag words, and invoke replays the call on the given Composer.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class VisitModifierLambda implements Function2 {

    public final String title;
    public final Modifier modifier;
    public final boolean isVisible;

    public final int changedFlags;
    public final int changedFlags2;

    public VisitModifierLambda(String name, Modifier mod, boolean visible, int flags1, int flags2) {
        this.title = name;
        this.modifier = mod;
        this.isVisible = visible;
        this.changedFlags = flags1;
        this.changedFlags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // Only the first word gets the force bit and goes through updateChangedFlags, while
        // changedFlags2 is passed through unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        boolean visible = this.isVisible;
        int changed2 = this.changedFlags2;

        VisitViewKt.visitNotes(
                title,
                modifier,
                visible,
                (Composer)composer,
                changed,
                changed2
        );

        return Unit.INSTANCE;
    }
}
