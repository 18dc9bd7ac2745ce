/*
 * LiveData observer that feeds BowelAssessmentFragment either a ButtonStyle (kind 0) or a Boolean
 * (any other kind). It casts the untyped emitted value before calling the matching static handler.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel;

import androidx.lifecycle.Observer;

import com.draremex.passsystem.ui.screens.ButtonStyle;

public final class BowelAssessmentObserver implements Observer {
    public final int kind;
    public final BowelAssessmentFragment target;

    public BowelAssessmentObserver(BowelAssessmentFragment bowelAssessmentFragment, int kind) {
        this.kind = kind;
        this.target = bowelAssessmentFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                BowelAssessmentFragment.onButtonStyleChanged(this.target, (ButtonStyle) value);
                return;
            default:
                // Unboxing throws NullPointerException on a null emission, so the observed source
                // must emit non-null Booleans.
                BowelAssessmentFragment.onBooleanStateChanged(this.target, ((Boolean) value).booleanValue());
                return;
        }
    }
}
