/*
 * Stores a backdrop colour, a message and two masks, and replays
 * FullScreenLoadingKt.FullScreenLoading with them on invoke.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes FullScreenLoading.
public final class HintTextLambda implements Function2 {
    public final long $backdropColor;

    public final String $message;

    public final int $$changed;

    public final int $$default;

    public HintTextLambda(long backdropColor, String message, int changed, int defaults) {
        $backdropColor = backdropColor;
        $message = message;
        $$changed = changed;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // FullScreenLoading takes the message first and the colour second, the reverse of the
        // constructor and field order. Only $$changed gets the low bit and updateChangedFlags;
        // $$default passes unchanged.
        FullScreenLoadingKt.FullScreenLoading($message, $backdropColor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }
}
