/*
 * One Observer class dispatches LiveData emissions to ten handlers across several screens,
 * choosing the handler by the kind set at construction. The emitted value arrives as Object and is
 * cast to the type the handler expects: mostly ButtonStyle, but also Boolean, Pair,
 * CustomerCardEditDetailsState and String. Target and value types therefore both depend on kind.
 * The observer does no checks of its own, so registering an instance with the wrong kind, or on a
 * LiveData of another type, fails with a ClassCastException on the first emission.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale;

import androidx.lifecycle.Observer;

import com.draremex.passsystem.clean.presentation.ui.MainActivity;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerCardActionsFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerCardEditDetailsState;
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity;
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeActivity;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialog;
import com.draremex.passsystem.ui.screens.ButtonStyle;

import kotlin.Pair;

public final class BradenScaleObserver implements Observer {
    public final int kind;
    public final Object target;

    public BradenScaleObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Cases 1, 3, 4, 6, 7 and the default all expect a ButtonStyle value, each with a
        // different screen as target.
        switch (this.kind) {
            case 0:
                // A null Boolean emission fails at unboxing before the handler runs.
                BradenScaleFragment.onValidityChanged((BradenScaleFragment) this.target, ((Boolean) value).booleanValue());
                return;
            case 1:
                MainActivity.onThemeStateChanged((MainActivity) this.target, (ButtonStyle) value);
                return;
            case 2:
                AdHocTaskListFragment.observeCareWorkerPhoto((AdHocTaskListFragment) this.target, (Pair) value);
                return;
            case 3:
                OfflineCpmActivity.applyStatusBarColor((OfflineCpmActivity) this.target, (ButtonStyle) value);
                return;
            case 4:
                CustomerCardActionsFragment.onConnectionStateChanged((CustomerCardActionsFragment) this.target, (ButtonStyle) value);
                return;
            case 5:
                CustomerCardDetailsEditActivity.onDetailsStateChanged((CustomerCardDetailsEditActivity) this.target, (CustomerCardEditDetailsState) value);
                return;
            case 6:
                MedicalHistoryEditAndCreateActivity.onButtonStyleChanged((MedicalHistoryEditAndCreateActivity) this.target, (ButtonStyle) value);
                return;
            case 7:
                PpeActivity.onNetworkStatusChanged((PpeActivity) this.target, (ButtonStyle) value);
                return;
            case 8:
                TagActivityV2.onUserNameChanged((TagActivityV2) this.target, (String) value);
                return;
            // Covers every kind above 8 and every negative kind, all of which require a
            // TaskDetailCareRecordsBottomDialog target.
            default:
                TaskDetailCareRecordsBottomDialog.updateStatusTextColor((TaskDetailCareRecordsBottomDialog) this.target, (ButtonStyle) value);
                return;
        }
    }
}
