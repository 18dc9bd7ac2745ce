/*
 * Single View.OnClickListener that routes a click to one of fourteen static handlers, chosen by an
 * integer id fixed at construction. On click, the routed object is cast to the type that matches
 * the id and handed, with the clicked view, to that type's static handler. The caller must pair
 * the id and the object correctly; a mismatch only shows up on click, as a ClassCastException.
 */
package com.draremex.passsystem.clean.duplicates.staged.fragment;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartFragment;
import com.draremex.passsystem.clean.presentation.ui.SignatureDialogFragmentV2;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect.CustomerCardGPConnectFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagActivity;
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragment;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialog;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailRetryCareRecordDialog;

public final class RoutedClickListener implements View.OnClickListener {
    /**
     * Selects the target in onClick; it is public and final, so it cannot change after
     * construction.
     */
    public final int id;
    public final Object routed;

    /**
     * Note the argument order: routed object first, id second, the reverse of the field order.
     */
    public RoutedClickListener(Object routed, int id) {
        this.id = id;
        this.routed = routed;
    }

    @Override
    public final void onClick(View view) {
        // For example, new RoutedClickListener(activity, 9) casts activity to AssignNfcTagActivity
        // and calls its onBackClick; a null routed object reaches the handler as null, because a
        // cast of null succeeds.
        switch (this.id) {
            case 0:
                // SignatureDialogFragment lives in this package, so it needs no import.
                SignatureDialogFragment.onAcceptClicked((SignatureDialogFragment) this.routed, view);
                return;
            case 1:
                FluidChartFragment.onBackClicked((FluidChartFragment) this.routed, view);
                return;
            case 2:
                SignatureDialogFragmentV2.acceptClick((SignatureDialogFragmentV2) this.routed, view);
                return;
            case 3:
                AdHocNewTaskListFragment.onBackClick((AdHocNewTaskListFragment) this.routed, view);
                return;
            case 4:
                CareWorkersFragment.onGroupByRoleChipClick((CareWorkersFragment) this.routed, view);
                return;
            case 5:
                CustomerCardGPConnectFragment.onOpenGpConnectClicked((CustomerCardGPConnectFragment) this.routed, view);
                return;
            case 6:
                MedicalHistoryEditAndCreateActivity.onViewClicked((MedicalHistoryEditAndCreateActivity) this.routed, view);
                return;
            case 7:
                AddDocumentActivity.onOverlayClicked((AddDocumentActivity) this.routed, view);
                return;
            case 8:
                FeedbackCustomerComponent.onPositiveClicked((FeedbackCustomerComponent) this.routed, view);
                return;
            case 9:
                AssignNfcTagActivity.onBackClick((AssignNfcTagActivity) this.routed, view);
                return;
            case 10:
                ReadNFCTagFragment.onBackClick((ReadNFCTagFragment) this.routed, view);
                return;
            case 11:
                TagActivityV2.onManualButtonClicked((TagActivityV2) this.routed, view);
                return;
            case 12:
                TaskDetailCareRecordsBottomDialog.onObservationHistoryClick((TaskDetailCareRecordsBottomDialog) this.routed, view);
                return;
            // Every id outside 0 to 12, including negative ones, lands here and is treated as a
            // TaskDetailRetryCareRecordDialog.
            default:
                TaskDetailRetryCareRecordDialog.dismissOnClick((TaskDetailRetryCareRecordDialog) this.routed, view);
                return;
        }
    }
}
