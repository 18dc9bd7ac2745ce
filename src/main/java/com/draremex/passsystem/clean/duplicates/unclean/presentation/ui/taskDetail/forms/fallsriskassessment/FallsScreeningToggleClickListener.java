/*
 * Click listener bound to FallsScreeningFragment that forwards clicks to the mobility picker
 * handler when kind is 0 and to the elimination picker handler otherwise.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import android.view.View;

public final class FallsScreeningToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final FallsScreeningFragment target;

    public FallsScreeningToggleClickListener(FallsScreeningFragment fallsScreeningFragment, int kind) {
        this.kind = kind;
        this.target = fallsScreeningFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any nonzero kind, negative ones included, takes the elimination branch.
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.onMobilityPickerClick(this.target, view);
                return;
            default:
                FallsScreeningFragment.onEliminationPickerClick(this.target, view);
                return;
        }
    }
}
