/*
 * Function0 that passes false to the captured one-argument listener and returns Unit when invoked
 * with no arguments.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Calls the listener with {@code false}.
 */
public final class BooleanCallback implements Function0 {

    public final int kind;

    public final Function1 singleSelectionListener;

    public BooleanCallback(Function1 singleSelectionListener, int kind) {
        this.kind = kind;
        this.singleSelectionListener = singleSelectionListener;
    }

    @Override
    public final Object invoke() {
        // Both the kind 0 branch and every other value make the same call with false, so kind only
        // tells instances apart and never changes the result.
        switch (kind) {
            case 0 -> {
                singleSelectionListener.invoke(false);
                return Unit.INSTANCE;
            }
            default -> {
                singleSelectionListener.invoke(false);
                return Unit.INSTANCE;
            }
        }
    }
}
