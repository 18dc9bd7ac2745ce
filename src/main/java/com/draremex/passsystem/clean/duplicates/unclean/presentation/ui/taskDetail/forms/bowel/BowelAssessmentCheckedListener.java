/*
 * Routes compound-button check changes to one of two static handlers on BowelAssessmentFragment,
 * chosen by the kind fixed at construction. The captured fragment, the button and the new checked
 * state are passed through unchanged.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel;

import android.widget.CompoundButton;

public final class BowelAssessmentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BowelAssessmentFragment target;

    public BowelAssessmentCheckedListener(BowelAssessmentFragment bowelAssessmentFragment, int kind) {
        this.kind = kind;
        this.target = bowelAssessmentFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 0 selects the first handler; any other value, negative ones included, falls to the
        // second.
        switch (this.kind) {
            case 0:
                BowelAssessmentFragment.onFirstOptionCheckedChanged(this.target, compoundButton, isChecked);
                return;
            default:
                BowelAssessmentFragment.onSecondOptionCheckedChanged(this.target, compoundButton, isChecked);
                return;
        }
    }
}
