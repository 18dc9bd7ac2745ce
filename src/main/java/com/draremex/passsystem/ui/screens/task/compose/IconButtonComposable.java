/*
 * Captures every argument of one FloatingButtonKt.GreenButton call, from the modifier and label to
 * the elevation, padding and click action, so the call can be repeated through invoke with a new
 * Composer.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class IconButtonComposable implements Function2 {
    public final Modifier $modifier;
    public final String $text;
    public final ImageVector $icon;
    public final String $contentDescription;
    /**
     * The MutableState is kept as the object, so GreenButton and the caller share the pressed
     * state.
     */
    public final MutableState $pressedState;
    public final OnPressBehaviour $onPressBehaviour;
    /**
     * Elevation and padding are plain floats that reach the callee unchanged. Both share a type,
     * so their order must stay elevation then padding.
     */
    public final float $elevation;
    public final float $padding;
    /**
     * Holds the constructor's action parameter, which is the Function0 passed just before the
     * Composer.
     */
    public final Function0 $this_GreenButton;
    public final int $$changed;
    public final int $$default;

    public IconButtonComposable(Modifier modifier, String text, ImageVector icon, String contentDescription, MutableState pressedState, OnPressBehaviour onPressBehaviour, float elevation, float padding, Function0 action, int changed, int defaults) {
        this.$modifier = modifier;
        this.$text = text;
        this.$icon = icon;
        this.$contentDescription = contentDescription;
        this.$pressedState = pressedState;
        this.$onPressBehaviour = onPressBehaviour;
        this.$elevation = elevation;
        this.$padding = padding;
        this.$this_GreenButton = action;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is ORed into $$changed before updateChangedFlags; $$default goes to GreenButton as
        // its final argument without change.
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 action = this.$this_GreenButton;
        int defaults = this.$$default;
        FloatingButtonKt.GreenButton(this.$modifier, this.$text, this.$icon, this.$contentDescription, this.$pressedState, this.$onPressBehaviour, this.$elevation, this.$padding, action, $composer, $composer2, defaults);
        return Unit.INSTANCE;
    }
}
