/*
 * Captures a Color, a click callback and flag ints so TaskLastCompletedRowKt.ColorButton can be
 * called again through invoke with a new Composer.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ColorComposable implements Function2 {
    /**
     * Stored as a Color object and passed on as is.
     */
    public final Color $color;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public ColorComposable(Color color, Function0 onClick, int changed, int defaults) {
        this.$color = color;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on $$changed before updateChangedFlags, while $$default goes to ColorButton
        // unchanged as its last argument.
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 action = this.$onClick;
        int defaults = this.$$default;
        TaskLastCompletedRowKt.ColorButton(this.$color, action, $composer, $composer2, defaults);
        return Unit.INSTANCE;
    }
}
