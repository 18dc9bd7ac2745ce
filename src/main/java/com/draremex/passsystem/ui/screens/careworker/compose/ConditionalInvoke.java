/*
 * Wraps a no-argument action so that invoking it runs the action only when $enabled is true; it
 * returns Unit either way.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the wrapped action only when enabled; classId 1 also tolerates a null action.
public final class ConditionalInvoke implements Function0 {
    public final int classId;
    public final boolean $enabled;
    public final Function0 $mediaPlayerAction$delegate;

    /**
     * The classId comes last here, after the flag and the action.
     */
    public ConditionalInvoke(boolean enabled, Function0 action, int classId) {
        this.classId = classId;
        this.$enabled = enabled;
        this.$mediaPlayerAction$delegate = action;
    }

    @Override
    public final Object invoke() {
        // Id 0 calls the action directly, so a null action with $enabled true throws
        // NullPointerException. Any other id checks for null first and then does nothing.
        switch (this.classId) {
            case 0:
                if (this.$enabled) {
                    this.$mediaPlayerAction$delegate.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (this.$enabled) {
                    Function0 action = this.$mediaPlayerAction$delegate;
                    if (action != null) {
                        action.invoke();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
