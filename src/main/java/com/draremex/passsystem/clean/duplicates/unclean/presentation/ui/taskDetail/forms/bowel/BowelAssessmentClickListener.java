/*
 * One click listener class serves several unrelated screens: the kind given at construction picks
 * which static handler receives the click. The untyped target is cast to that handler's owner type
 * only when the click arrives. Pairing the right kind with the right target is therefore a
 * precondition the constructor does not check, and a mismatched pair shows up only as a
 * ClassCastException on click.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale.BradenScaleFragment;
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackEndComponent;
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;

public final class BowelAssessmentClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object so one class can carry fragments, a component and a binding; its runtime type
     * must match kind.
     */
    public final Object target;

    public BowelAssessmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BowelAssessmentFragment.onBackClicked((BowelAssessmentFragment) this.target, view);
                return;
            case 1:
                BradenScaleFragment.onBackClicked((BradenScaleFragment) this.target, view);
                return;
            case 2:
                CustomersListFragment.onBirthdayFilterClick((CustomersListFragment) this.target, view);
                return;
            case 3:
                FeedbackEndComponent.onIncompleteClick((FeedbackEndComponent) this.target, view);
                return;
            case 4:
                WaterlowFormFragment.handleContinenceClick((WaterlowFormFragment) this.target, view);
                return;
            // Every kind outside 0 to 4 lands here, so such an instance needs an
            // IntercomActivityArticleSearchBinding target.
            default:
                IntercomArticleSearchActivity.m((IntercomActivityArticleSearchBinding) this.target, view);
                return;
        }
    }
}
