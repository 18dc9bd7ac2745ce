/*
 * Runs one of two dismiss behaviours, picked by kind. The state and callback are stored as loose
 * types and cast in invoke, so the caller must pair them with the kind they pass.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.MutableState;

import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAction implements Function0 {
    public final Function $callback;
    public final int kind;
    public final Object $state;

    @Override
    public final Object invoke() {
        // kind 0 hides the dialog and runs the optional callback, any other kind clears the signature
        switch (this.kind) {
            case 0:
                ((MutableState) this.$state).setValue(Boolean.FALSE);
                Function0 action = (Function0) this.$callback;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            // The widget's clear-signature function runs before the callback receives null. Both
            // casts fail if the constructor was given other types.
            default:
                ((SignatureWidget.WidgetController) this.$state).getClearSignature().invoke();
                ((Function1) this.$callback).invoke(null);
                return Unit.INSTANCE;
        }
    }

    public DismissAction(Object state, Function callback, int kind) {
        this.kind = kind;
        this.$state = state;
        this.$callback = callback;
    }
}
