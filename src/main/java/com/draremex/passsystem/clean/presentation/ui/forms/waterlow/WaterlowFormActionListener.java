/*
 * Click listener for the Waterlow form fragment that picks its handler by a kind fixed at
 * construction. Kind 0 calls handleMustPickerClick and any other value calls
 * handleTissueMalnutritionClick, each with the fragment and the clicked view.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow;

import android.view.View;

public final class WaterlowFormActionListener implements View.OnClickListener {

    public final WaterlowFormFragment fragment;
    public final int kind;

    public WaterlowFormActionListener(WaterlowFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WaterlowFormFragment.handleMustPickerClick(fragment, v);
                break;
            default:
                WaterlowFormFragment.handleTissueMalnutritionClick(fragment, v);
                break;
        }
    }
}
