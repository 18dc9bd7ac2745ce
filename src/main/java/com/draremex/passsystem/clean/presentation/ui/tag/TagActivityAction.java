/*
 * Wraps a TagActivityV2 as a no-argument function whose result is whatever the chosen activity
 * handler returns.
 */
package com.draremex.passsystem.clean.presentation.ui.tag;

import kotlin.jvm.functions.Function0;

// Shared activity action; kind selects which call is run.
public final class TagActivityAction implements Function0 {

    public final TagActivityV2 activity;
    /**
     * 0 runs onPrimaryAction; every other value, not only 1, runs onSecondaryAction.
     */
    public final int kind;

    public TagActivityAction(TagActivityV2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TagActivityV2.onPrimaryAction(this.activity);
            default:
                return TagActivityV2.onSecondaryAction(this.activity);
        }
    }
}
