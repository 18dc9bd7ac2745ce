/*
 * Captures the arguments of VisitNameWithCustomer and replays that composable with a supplied
 * Composer, forcing the call by setting bit 0 of the captured changed flags (e.g. a base of 8
 * becomes 9 before updateChangedFlags).
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final String label;
    public final TextStyle style;
    public final boolean enabled;
    public final int changedBase;
    /**
     * Passed to VisitNameWithCustomer after the composer and flags, as its last argument.
     */
    public final int lines;

    public TextFieldLambda(Modifier modifier, String text, String label, TextStyle style, boolean enabled, int changedBase, int lines) {
        this.modifier = modifier;
        this.text = text;
        this.label = label;
        this.style = style;
        this.enabled = enabled;
        this.changedBase = changedBase;
        this.lines = lines;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);

        boolean enabled = this.enabled;
        int lines = this.lines;

        // Argument order follows VisitNameWithCustomer's signature: the five captured display
        // values, then composer and flags, then lines.
        VisitWithCustomerTextKt.VisitNameWithCustomer(this.modifier, this.text, this.label, this.style, this.enabled, composer, updateChangedFlags, this.lines);
        return Unit.INSTANCE;
    }
}
