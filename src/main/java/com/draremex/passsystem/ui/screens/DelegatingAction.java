/*
 * Wraps one Function0, runs it when invoked and always returns Unit. Kinds 0 to 10 and any other
 * value all lead to the same call on action. Kind 9 is the one case that accepts a null action and
 * then does nothing; for every other kind, action must not be null.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DelegatingAction implements Function0 {
    public final int kind;

    public final Function0 action;

    public DelegatingAction(final Function0 action, final int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        switch (kind) {
            // Kinds outside 0 to 10, such as 11 or -1, land here and behave like kinds 0 to 8 and
            // 10.
            default: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 10: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                final Function0 action = this.action;
                // Example: a DelegatingAction built with null and kind 9 returns Unit without
                // running anything, while null with kind 3 reaches action.invoke() on null.
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 0: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
