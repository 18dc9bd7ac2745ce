/*
 * Second click router with the same contract as RoutedClickListener: an integer id chosen at
 * construction selects how the routed object is cast and which action runs on click. Ids 0 to 10
 * forward to static handlers on screen classes. Id 11 works directly on a MaterialDatePicker's
 * members, and every other id casts to j_2 and calls u().
 */
package com.draremex.passsystem.clean.duplicates.staged.fragment;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment;
import com.draremex.passsystem.clean.presentation.ui.SignatureDialogFragmentV2;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.OpenPassTermsAndConditionsFragment;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragment;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.ObservationCareRecordsBottomDialog;
import com.google.android.material.datepicker.MaterialDatePicker;

import j2.j_2;

public final class RoutedClickListenerV2 implements View.OnClickListener {
    public final int id;
    public final Object routed;

    /**
     * Arguments are the routed object, then the id; pairing an id with an object of the wrong type
     * fails with a ClassCastException only when the view is clicked.
     */
    public RoutedClickListenerV2(Object routed, int id) {
        this.id = id;
        this.routed = routed;
    }

    @Override
    public final void onClick(View view) {
        // The cases are independent; each one returns right after its action.
        switch (this.id) {
            case 0:
                // Cancel counterpart of RoutedClickListener's id 0, which accepts on the same
                // fragment type.
                SignatureDialogFragment.onCancelClicked((SignatureDialogFragment) this.routed, view);
                return;
            case 1:
                MUSTFragment.onSubmitClicked((MUSTFragment) this.routed, view);
                return;
            case 2:
                SignatureDialogFragmentV2.cancelClick((SignatureDialogFragmentV2) this.routed, view);
                return;
            case 3:
                AdHocNewTaskListFragment.onSearchIconClick((AdHocNewTaskListFragment) this.routed, view);
                return;
            case 4:
                AdHocTaskListFragment.onBackClick((AdHocTaskListFragment) this.routed, view);
                return;
            case 5:
                OfflineCpmFragment.onCloseClick((OfflineCpmFragment) this.routed, view);
                return;
            case 6:
                CustomerCardDetailsEditActivity.onViewClicked((CustomerCardDetailsEditActivity) this.routed, view);
                return;
            case 7:
                OpenPassTermsAndConditionsFragment.onCloseClick((OpenPassTermsAndConditionsFragment) this.routed, view);
                return;
            case 8:
                FeedbackCustomerComponent.onNeutralClicked((FeedbackCustomerComponent) this.routed, view);
                return;
            case 9:
                ReadNFCTagFragment.onIcoVCloseClicked((ReadNFCTagFragment) this.routed, view);
                return;
            case 10:
                ObservationCareRecordsBottomDialog.onDismissClicked((ObservationCareRecordsBottomDialog) this.routed, view);
                return;
            case 11: {
                // Runs these steps in order on the picker: sets V0's enabled state from g().s(),
                // toggles T0, flips I0 between 1 and 0, then calls k with T0 and finally j().
                MaterialDatePicker picker = (MaterialDatePicker) this.routed;
                picker.V0.setEnabled(picker.g().s());
                picker.T0.toggle();
                // Any value other than 1 becomes 1, and 1 becomes 0.
                picker.I0 = picker.I0 == 1 ? 0 : 1;
                picker.k(picker.T0);
                picker.j();
                return;
            }
            // Catches ids 12 and above and all negative ids.
            default:
                ((j_2) this.routed).u();
                return;
        }
    }
}
