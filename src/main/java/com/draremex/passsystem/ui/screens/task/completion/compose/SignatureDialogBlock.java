/*
 * Captures every argument of a TaskCompletionKt.signatureDialog call. On invoke it forwards them
 * with the Composer from the first argument and an updated change mask. The second argument must
 * be a Number, and its value is discarded. Two sizes are boxed Floats and may be null, while $x is
 * a primitive float.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SignatureDialogBlock implements Function2 {
    public final int $$changed;
    public final Bitmap $bitmap;
    public final MutableState $state;
    public final Float $strokeWidth;
    public final DialogProperties $properties;
    public final Float $width;
    public final float $x;
    public final Function1 $onSave;
    public final Function1 $onUpdate;

    /**
     * Parameters map by position: f to $width, f2 to $strokeWidth, f3 to $x, and the final int to
     * the change mask.
     */
    public SignatureDialogBlock(Bitmap bitmap, MutableState mutableState, Float f, Float f2, float f3, DialogProperties dialogProperties, Function1 oneArgFunction, Function1 oneArgFunction2, int i) {
        this.$bitmap = bitmap;
        this.$state = mutableState;
        this.$width = f;
        this.$strokeWidth = f2;
        this.$x = f3;
        this.$properties = dialogProperties;
        this.$onSave = oneArgFunction;
        this.$onUpdate = oneArgFunction2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is set on the stored mask before updateChangedFlags; the field itself is
        // not changed.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        MutableState mutableState = this.$state;
        DialogProperties dialogProperties = this.$properties;
        Function1 oneArgFunction = this.$onSave;
        Function1 oneArgFunction2 = this.$onUpdate;
        TaskCompletionKt.signatureDialog(this.$bitmap, mutableState, this.$width, this.$strokeWidth, this.$x, dialogProperties, oneArgFunction, oneArgFunction2, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
