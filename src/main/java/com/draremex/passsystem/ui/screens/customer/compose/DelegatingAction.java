/*
 * Function0 that forwards to the captured callback and returns Unit. kind 5 skips the call when
 * the callback is null, while every other kind invokes it directly.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import com.draremex.passsystem.ui.screens.task.completion.compose.CompletionOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards to another callback; {@code kind} tells the call sites apart.
 */
public final class DelegatingAction implements Function0 {

    public final int kind;

    public final Function0 action;

    public DelegatingAction(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;
        switch (kind) {
            case 2: {
                // Reading EmptyMarker.INSTANCE makes sure that class is initialised before the
                // callback runs; the forwarding itself matches the default branch.
                CompletionOption.EmptyMarker marker = CompletionOption.EmptyMarker.INSTANCE;
                action.invoke();
                return Unit.INSTANCE;
            }
            case 5:
                // this call site may have no callback
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            default:
                // For any kind other than 5, a null callback throws NullPointerException here.
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
