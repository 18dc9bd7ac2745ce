/*
 * Routes one View.OnClickListener class to one of many static click handlers across screens,
 * chosen by an integer fixed at construction. A caller builds the listener with the screen object
 * and the index of the handler it wants. onClick then casts the stored target to that screen's
 * type and passes it along with the clicked view. The pairing of index and target type is the only
 * contract, and nothing checks it until a click arrives.
 */
package com.draremex.passsystem.clean.duplicates.staged.fragment;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningFragment;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment;
import com.draremex.passsystem.clean.presentation.ui.SignatureDialogFragmentV2;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity;
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerActivity;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagActivity;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.ObservationCareRecordsBottomDialog;
import com.draremex.passsystem.clean.presentation.ui.tasksList.SearchView;
import com.draremex.passsystem.shared.login.CleanLoginFragment;

import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;

/**
 * Both fields are final and set once, so a listener's route cannot change after it is attached to
 * a view.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Receiver handed to the chosen handler; it must be an instance of the class named in that
     * index's case, or the cast in onClick throws ClassCastException at click time.
     */
    public final Object target;
    /**
     * Selects the handler: 0 to 14 map to the listed cases, and any other value, negatives
     * included, falls to the default branch. Renumbering a case silently reroutes every listener
     * already created with that number.
     */
    public final int handlerIndex;

    public DispatchingClickListener(Object target, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Example: new DispatchingClickListener(fragment, 2) sends a click to
        // MUSTFragment.onBackClicked(fragment, view). Passing index 2 with any other screen object
        // fails in the cast, not in the switch.
        switch (handlerIndex) {
            case 0:
                SignatureDialogFragment.onClearClicked((SignatureDialogFragment) this.target, view);
                break;
            case 1:
                FallsScreeningFragment.onOtherFactorsPickerClick((FallsScreeningFragment) this.target, view);
                break;
            case 2:
                MUSTFragment.onBackClicked((MUSTFragment) this.target, view);
                break;
            case 3:
                SignatureDialogFragmentV2.clearClick((SignatureDialogFragmentV2) this.target, view);
                break;
            case 4:
                AdHocNewTaskListFragment.onSearchClearClick((AdHocNewTaskListFragment) this.target, view);
                break;
            case 5:
                AdHocTaskListFragment.onAddNewClick((AdHocTaskListFragment) this.target, view);
                break;
            case 6:
                CustomerCardActivity.onPhotoPreviewClicked((CustomerCardActivity) this.target, view);
                break;
            case 7:
                CustomerCardDetailsEditActivity.handleViewClick((CustomerCardDetailsEditActivity) this.target, view);
                break;
            case 8:
                CreateCustomerActivity.onCloseClick((CreateCustomerActivity) this.target, view);
                break;
            case 9:
                FeedbackCustomerComponent.onNegativeClicked((FeedbackCustomerComponent) this.target, view);
                break;
            case 10:
                AssignNfcTagActivity.showLoading((AssignNfcTagActivity) this.target, view);
                break;
            case 11:
                TagActivityV2.onNfcButtonClicked((TagActivityV2) this.target, view);
                break;
            case 12:
                ObservationCareRecordsBottomDialog.onHistoryClicked((ObservationCareRecordsBottomDialog) this.target, view);
                break;
            case 13:
                SearchView.notifyOpened((SearchView) this.target, view);
                break;
            case 14:
                CleanLoginFragment.onVersionClicked((CleanLoginFragment) this.target, view);
                break;
            // Catches every index outside 0 to 14, so an out-of-range index does not fail here; it
            // reaches this handler and fails only if the target is not an
            // IntercomArticleSearchActivity.
            default:
                IntercomArticleSearchActivity.l((IntercomArticleSearchActivity) this.target, view);
                break;
        }
    }
}
