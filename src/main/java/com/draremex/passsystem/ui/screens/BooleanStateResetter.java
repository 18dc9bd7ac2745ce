/*
 * Wraps a Compose MutableState in a no-argument Kotlin function that writes a fixed Boolean into
 * it when invoked and returns Unit; the selector given at construction decides which Boolean, so
 * one class can serve several callbacks.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateResetter implements Function0 {
    public final int selector;
    public final MutableState state;

    public BooleanStateResetter(MutableState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only selector 2 writes true; 0, 1 and any other value, negatives included, write false.
        switch (selector) {
            case 0:
                Boolean value = false;
                this.state.setValue(value);
                return Unit.INSTANCE;
            case 1:
                Boolean value2 = false;
                this.state.setValue(value2);
                return Unit.INSTANCE;
            case 2:
                Boolean value3 = true;
                this.state.setValue(value3);
                return Unit.INSTANCE;
            default:
                Boolean value4 = false;
                this.state.setValue(value4);
                return Unit.INSTANCE;
        }
    }
}
