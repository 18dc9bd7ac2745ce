/*
 * Runs a stored Function0 when called and returns Unit; kind decides whether a null action is
 * skipped or called without a check.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullableActionInvoker implements Function0 {
    public final Function0 action;

    // Selects the call site; kinds 0, 3 and the default allow a missing action.
    public final int kind;

    public NullableActionInvoker(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                // With a null action, kind 0 does nothing and still returns Unit.
                return Unit.INSTANCE;
            // Kinds 1, 2 and 4 call the action with no check, so with those kinds a null action
            // throws NullPointerException.
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                Function0 action2 = this.action;
                if (action2 != null) {
                    action2.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            // Every unmatched kind, such as 5 or -1, takes this branch, which tolerates null.
            default:
                Function0 action3 = this.action;
                if (action3 != null) {
                    action3.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
