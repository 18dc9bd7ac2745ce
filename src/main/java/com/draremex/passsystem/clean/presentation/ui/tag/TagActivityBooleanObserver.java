/*
 * Lets one androidx Observer class feed a changed Boolean to a TagActivityV2 handler: kind 0
 * reaches onPrimaryFlagChanged, and any other kind reaches onSecondaryFlagChanged.
 */
package com.draremex.passsystem.clean.presentation.ui.tag;

import androidx.lifecycle.Observer;

// Shared boolean observer; kind selects which activity handler is notified.
public final class TagActivityBooleanObserver implements Observer {

    public final TagActivityV2 activity;
    public final int kind;

    public TagActivityBooleanObserver(TagActivityV2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The value is cast and unboxed, so a null or non-Boolean emission throws instead
                // of reaching the handler.
                TagActivityV2.onPrimaryFlagChanged(this.activity, ((Boolean) obj).booleanValue());
                return;
            default:
                TagActivityV2.onSecondaryFlagChanged(this.activity, ((Boolean) obj).booleanValue());
                return;
        }
    }
}
