/*
 * Click listener for the Waterlow form fragment that picks its handler by a kind fixed at
 * construction. Kind 0 calls handlePoorAppetiteYesClick and any other value calls
 * handleMobilityClick, each with the fragment and the clicked view.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow;

import android.view.View;

public final class WaterlowFormClickHandler implements View.OnClickListener {

    public final WaterlowFormFragment fragment;
    public final int kind;

    public WaterlowFormClickHandler(WaterlowFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WaterlowFormFragment.handlePoorAppetiteYesClick(fragment, v);
                break;
            default:
                WaterlowFormFragment.handleMobilityClick(fragment, v);
                break;
        }
    }
}
