/*
 * Captures a boolean and flag ints so MedicationIntervalWarningDialogKt.MainMessage can be called
 * again through invoke with a new Composer.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SimpleComposable implements Function2 {
    public final boolean $isMedically;
    public final int $$changed;

    public SimpleComposable(boolean isMedically, int changed) {
        this.$isMedically = isMedically;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags passed on are the captured value with bit 0 set, run through
        // updateChangedFlags.
        MedicationIntervalWarningDialogKt.MainMessage(this.$isMedically, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
