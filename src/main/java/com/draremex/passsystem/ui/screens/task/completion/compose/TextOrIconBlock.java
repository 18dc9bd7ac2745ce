/*
 * Backs two text composables with one class. The constructor that is used fixes kind, and invoke
 * forwards the stored text, modifier, color and style with a change mask. Both branches take the
 * Composer from the first argument and discard the Number in the second.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.widgets.WidgetsTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextOrIconBlock implements Function2 {
    public final int $$changed;
    public final long $color;
    public final Modifier $modifier;
    public final int kind;
    public final int $style;
    public final String $text;

    /**
     * Sets kind 1. Its parameter order differs from the other constructor: style and mask come
     * first and the text comes last. It accepts only Modifier.Companion.
     */
    public TextOrIconBlock(int i, int i2, long j, Modifier.Companion companion, String str) {
        this.kind = 1;
        this.$text = str;
        this.$color = j;
        this.$modifier = companion;
        this.$style = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind 0 renders the list header text, any other kind the widget text label
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                long j = this.$color;
                int i = this.$style;
                ListSelectionComposables.headerText(this.$text, this.$modifier, j, i, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = this.$text;
                // This cast holds because only the kind 1 constructor leads here, and that
                // constructor stores a Modifier.Companion.
                Modifier.Companion companion = (Modifier.Companion) this.$modifier;
                int i2 = this.$style;
                long j2 = this.$color;
                // textButtonLabel takes style, mask and color before the Composer, modifier and
                // text, unlike headerText.
                WidgetsTextKt.textButtonLabel(i2, iUpdateChangedFlags2, j2, composer2, companion, str);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets kind 0 and accepts any Modifier.
     */
    public TextOrIconBlock(String str, Modifier modifier, long j, int i, int i2) {
        this.kind = 0;
        this.$text = str;
        this.$modifier = modifier;
        this.$color = j;
        this.$style = i;
        this.$$changed = i2;
    }
}
