/*
 * Click listener for FallsScreeningFragment that sends clicks to its back handler for kind 0 and
 * to its sensory impairment picker handler for any other kind, passing along the fragment captured
 * at construction.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import android.view.View;

public final class FallsScreeningActionClickListener implements View.OnClickListener {
    public final int kind;
    public final FallsScreeningFragment target;

    /**
     * The target is typed as FallsScreeningFragment, so no cast is needed at click time.
     */
    public FallsScreeningActionClickListener(FallsScreeningFragment fallsScreeningFragment, int kind) {
        this.kind = kind;
        this.target = fallsScreeningFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.onBackClick(this.target, view);
                return;
            default:
                FallsScreeningFragment.onSensoryImpairmentPickerClick(this.target, view);
                return;
        }
    }
}
