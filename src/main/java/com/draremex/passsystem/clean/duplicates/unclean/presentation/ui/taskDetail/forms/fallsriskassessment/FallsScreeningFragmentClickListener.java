/*
 * Click listener that holds a Fragment target and routes clicks by kind to a submit, add, filter
 * or article handler on four different fragment types. Typing the field as Fragment narrows what
 * can be stored. The cast to the specific subclass still happens only at click time, so kind and
 * target must agree.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerCardMedicalHistoryFragment;
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;

public final class FallsScreeningFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment target;

    public FallsScreeningFragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.onSubmitClick((FallsScreeningFragment) this.target, view);
                return;
            case 1:
                CustomerCardMedicalHistoryFragment.onAddButtonClick((CustomerCardMedicalHistoryFragment) this.target, view);
                return;
            case 2:
                CustomersListFragment.onGroupByLocationFilterClick((CustomersListFragment) this.target, view);
                return;
            // Kinds outside 0 to 2 reach here and need an ArticleFragment target.
            default:
                ArticleFragment.j((ArticleFragment) this.target, view);
                return;
        }
    }
}
