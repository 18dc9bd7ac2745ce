/*
 * Stores the arguments of one RoundedCta call so that invoke can replay it with a Composer
 * supplied later.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.material.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MfaButtonContent implements Function2 {
    public final ButtonColors $colors;
    public final int $$changed;
    public final int $$default;
    public final float $elevation;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final Integer $startIcon;
    public final String $text;

    public MfaButtonContent(ButtonColors buttonColors, Integer num, String str, boolean z, float f, Function0 action, int i, int i2) {
        this.$colors = buttonColors;
        this.$startIcon = num;
        this.$text = str;
        this.$enabled = z;
        this.$elevation = f;
        this.$onClick = action;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Int argument is only unboxed, so null or a non-Integer throws. ORing 1 into the
        // stored changed bits sets the lowest bit, which the Compose runtime treats as forcing
        // recomposition, and the default mask is passed through unchanged.
        RoundedCtaKt.RoundedCta(this.$colors, this.$startIcon, this.$text, this.$enabled, this.$elevation, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
