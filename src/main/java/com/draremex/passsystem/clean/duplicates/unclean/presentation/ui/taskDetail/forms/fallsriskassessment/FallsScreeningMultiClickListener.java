/*
 * Shared click listener that maps seven kinds onto handlers in a falls screening fragment, a body
 * maps widget, a password screen, the customer card, the customer list, the Waterlow form and an
 * article fragment. The target is stored as Object and cast at click time to the class that owns
 * the chosen handler. An instance whose kind does not match its target type therefore compiles but
 * throws ClassCastException on the first click.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import android.view.View;

import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidget;
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity;
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment;
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;

public final class FallsScreeningMultiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Owner of the handler selected by kind; its type is checked only by the cast inside onClick.
     */
    public final Object target;

    public FallsScreeningMultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.onFallsHistoryPickerClick((FallsScreeningFragment) this.target, view);
                return;
            case 1:
                BodyMapsWidget.openOnEmptyClick((BodyMapsWidget) this.target, view);
                return;
            case 2:
                TemporallyPasswordActivity.onLogoutClicked((TemporallyPasswordActivity) this.target, view);
                return;
            case 3:
                CustomerCardActivity.onDrawerToggleClicked((CustomerCardActivity) this.target, view);
                return;
            case 4:
                CustomersListFragment.onCommunicationsFilterClick((CustomersListFragment) this.target, view);
                return;
            case 5:
                WaterlowFormFragment.handleBackClick((WaterlowFormFragment) this.target, view);
                return;
            // Reached for kind 6 and above or any negative kind.
            default:
                ArticleFragment.f((ArticleFragment) this.target, view);
                return;
        }
    }
}
