/*
 * Copies the first Float of a two-argument callback into valueState. Both arguments must be
 * Floats. The second is cast after the first and before the write, so a bad second argument leaves
 * the state unchanged.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class FloatStateWriter implements kotlin.jvm.functions.Function2 {
    public final MutableState valueState;

    public FloatStateWriter(MutableState valueState) {
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object newValue, Object ignored) {
        final float value = ((Float) newValue).floatValue();
        // only the first value is stored
        ((Float) ignored).floatValue();
        this.valueState.setValue(Float.valueOf(value));
        return Unit.INSTANCE;
    }
}
