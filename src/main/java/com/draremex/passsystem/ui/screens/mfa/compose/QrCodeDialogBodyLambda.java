/*
 * Replays QrCodeDialogKt.Body, which takes no arguments of its own, so only the changed bits are
 * stored.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class QrCodeDialogBodyLambda implements Function2 {
    public final int $$changed;

    public QrCodeDialogBodyLambda(int changed) {
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        ((Integer) force).intValue();
        // ORing 1 sets the lowest changed bit, asking Compose to force recomposition.
        QrCodeDialogKt.Body((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
