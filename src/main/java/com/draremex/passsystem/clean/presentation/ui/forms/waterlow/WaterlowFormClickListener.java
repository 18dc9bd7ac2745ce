/*
 * Click listener for the Waterlow form fragment that picks its handler by a kind fixed at
 * construction. Kind 0 calls handleLostWeightUnsureClick and any other value calls
 * handleMajorSurgeryClick, each with the fragment and the clicked view.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow;

import android.view.View;

public final class WaterlowFormClickListener implements View.OnClickListener {

    public final WaterlowFormFragment fragment;
    public final int kind;

    public WaterlowFormClickListener(WaterlowFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WaterlowFormFragment.handleLostWeightUnsureClick(fragment, v);
                break;
            default:
                WaterlowFormFragment.handleMajorSurgeryClick(fragment, v);
                break;
        }
    }
}
