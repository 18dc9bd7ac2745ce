/*
 * Click listener that dispatches by kind to twelve static handlers: picker, back, save, cancel,
 * retry, dismiss, filter and login actions on fragments, activities, components and a bottom
 * dialog. The untyped target is cast to the handler's owner only when the view is clicked, so the
 * kind used at construction fixes what the target has to be. Each handler receives the clicked
 * view along with the target.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment;
import com.draremex.passsystem.clean.presentation.ui.MainActivity;
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.AddEditCommunicationActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragment;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialog;
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksTabletFragment;
import com.draremex.passsystem.shared.login.CleanLoginFragment;

public final class FallsScreeningOtherClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its class must match the owner of the handler for kind, for example a CleanLoginFragment for
     * any kind outside 0 to 10.
     */
    public final Object target;

    public FallsScreeningOtherClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A kind beyond 10 does not fail here; it silently selects the default online login
        // handler, so kind values must stay in step with those passed to the constructor.
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.onMedicationPickerClick((FallsScreeningFragment) this.target, view);
                return;
            case 1:
                NutritionalScreeningFragment.onBackClicked((NutritionalScreeningFragment) this.target, view);
                return;
            case 2:
                MainActivity.onHeaderButtonClicked((MainActivity) this.target, view);
                return;
            case 3:
                CareWorkersFragment.onGroupByRoleFilterClick((CareWorkersFragment) this.target, view);
                return;
            // Kind 4 is the cancel path of AddEditCommunicationActivity; its save path is
            // FallsScreeningNavigationClickListener kind 6.
            case 4:
                AddEditCommunicationActivity.onCancelClicked((AddEditCommunicationActivity) this.target, view);
                return;
            case 5:
                MedicalHistoryEditAndCreateActivity.onSaveClicked((MedicalHistoryEditAndCreateActivity) this.target, view);
                return;
            case 6:
                AddDocumentActivity.onBackClicked((AddDocumentActivity) this.target, view);
                return;
            case 7:
                FeedbackCustomerComponent.onBackClicked((FeedbackCustomerComponent) this.target, view);
                return;
            case 8:
                ReadNFCTagFragment.onRetryClicked((ReadNFCTagFragment) this.target, view);
                return;
            // Kind 9 calls onDismissClick on TaskDetailCareRecordsBottomDialog; that dialog's
            // updateStatusTextColor is reached through the default case of BradenScaleObserver.
            case 9:
                TaskDetailCareRecordsBottomDialog.onDismissClick((TaskDetailCareRecordsBottomDialog) this.target, view);
                return;
            case 10:
                TasksTabletFragment.onHideTabFilterClick((TasksTabletFragment) this.target, view);
                return;
            default:
                CleanLoginFragment.onOnlineLoginClick((CleanLoginFragment) this.target, view);
                return;
        }
    }
}
