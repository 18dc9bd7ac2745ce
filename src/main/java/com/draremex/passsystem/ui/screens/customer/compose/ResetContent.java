/*
 * Runs InfoHeaderKt.TagInInfoImage again. That composable takes no arguments of its own, so the
 * only captured value is the changed mask, which invoke marks with its lowest bit and passes
 * through updateChangedFlags before returning Unit.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the tag-in info image.
 */
public final class ResetContent implements Function2 {

    public final int changedFlags;

    public ResetContent(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        InfoHeaderKt.TagInInfoImage(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
