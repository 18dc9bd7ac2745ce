/*
 * Stores the same seven values as TextColorContent and makes the identical InitialsView call when
 * given a Composer: the text, modifier and three colors in order, then the changed mask with its
 * lowest bit set and rewritten by updateChangedFlags, and finally the defaults mask as stored.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes an initials view with the captured arguments.
 */
public final class TextColorPreview implements Function2 {

    public final String text;

    public final Modifier modifier;

    /**
     * Three long colors, forwarded in field order without conversion.
     */
    public final long color1;

    public final long color2;

    public final long color3;

    /**
     * Rewritten on each invoke, e.g. 2 becomes 3 before updateChangedFlags.
     */
    public final int changedFlags;

    /**
     * Passed unchanged as the last argument.
     */
    public final int defaults;

    public TextColorPreview(String text, Modifier modifier, long color1, long color2, long color3, int changedFlags, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        String initials = this.text;
        Modifier viewModifier = this.modifier;
        long firstColor = this.color1;
        long secondColor = this.color2;
        long thirdColor = this.color3;
        int flags = this.changedFlags;
        int defaultMask = this.defaults;
        InitialsViewKt.InitialsView(initials, viewModifier, firstColor, secondColor, thirdColor, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
