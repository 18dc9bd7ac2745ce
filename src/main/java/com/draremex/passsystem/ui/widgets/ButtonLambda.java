/*
 * Holds the two inputs of one Buttons.ctaLoadingSpinner call and repeats that call on invoke,
 * passing along the composer it receives.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes ctaLoadingSpinner.
public final class ButtonLambda implements Function2 {
    public final ButtonColors $buttonColors;

    public final boolean $isLoading;

    public final int $$changed;

    public ButtonLambda(ButtonColors buttonColors, boolean isLoading, int changed) {
        this.$buttonColors = buttonColors;
        this.$isLoading = isLoading;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Casts the first argument to Composer and ignores the second. The stored mask is ORed
        // with 1, so 0b10 becomes 0b11, and then passed through updateChangedFlags.
        Buttons.ctaLoadingSpinner($buttonColors, $isLoading, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
