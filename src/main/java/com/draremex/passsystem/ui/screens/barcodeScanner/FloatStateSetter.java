/*
 * Writes the first of two Float arguments into sliderState, so a two-value callback can drive a
 * Compose MutableState; both arguments are cast to Float, and a null or non-Float in either makes
 * invoke throw before anything is written.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class FloatStateSetter implements kotlin.jvm.functions.Function2 {
    public final MutableState sliderState;

    public FloatStateSetter(MutableState sliderState) {
        this.sliderState = sliderState;
    }

    @Override
    public final Object invoke(Object newValue, Object ignored) {
        final float value = ((Float) newValue).floatValue();
        // only the first value is stored
        ((Float) ignored).floatValue();
        this.sliderState.setValue(Float.valueOf(value));
        return Unit.INSTANCE;
    }
}
