/*
 * Sends each value an androidx Observer receives to one of nine static screen or dialog handlers,
 * picked by the int supplied at construction. The constructor keeps the target object in input and
 * the selector in id. On every change, onChanged casts input and the emitted value to that
 * branch's types and calls the handler. Callers must match each id with the right target and a
 * LiveData of the right value type, since any mismatch throws ClassCastException on the first
 * emission.
 */
package com.draremex.passsystem.clean.presentation.ui;

import androidx.lifecycle.Observer;

import com.draremex.passforcare.domain.usecases.careworker.UserPhotoData;
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskState;
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarcodeScanningFragment;
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity;
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.BaseCareRecordsBottomDialog;
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskRecordsState;
import com.draremex.passsystem.ui.screens.ButtonStyle;
import com.draremex.passsystem.ui.utils.SyncTargetType;
import com.draremex.qr_scan_legacy.barcodeScanner.LegacyScanResult;

public final class MainActivityObserver implements Observer {
    /**
     * Set once; 0 to 7 map to named branches, and any other value, including negative ones,
     * reaches the BaseCareRecordsBottomDialog handler.
     */
    public final int id;
    /**
     * Handed to the handler as its first argument, so its class must be the one that id expects.
     */
    public final Object input;

    public MainActivityObserver(Object obj, int i) {
        this.id = i;
        this.input = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // id selects which screen handles the observed value
        switch (this.id) {
            case 0:
                MainActivity.onUserPhotoDataChanged((MainActivity) this.input, (UserPhotoData) obj);
                return;
            case 1:
                AdHocTaskListFragment.onAdHocTaskStateChanged((AdHocTaskListFragment) this.input, (AdHocTaskState) obj);
                return;
            case 2:
                BarcodeScanningFragment.onLegacyScanResultChanged((BarcodeScanningFragment) this.input, (LegacyScanResult) obj);
                return;
            case 3:
                OfflineCpmFragment.onButtonStyleChanged((OfflineCpmFragment) this.input, (ButtonStyle) obj);
                return;
            case 4:
                CustomerCardDetailsEditActivity.onButtonStyleChanged((CustomerCardDetailsEditActivity) this.input, (ButtonStyle) obj);
                return;
            case 5:
                DocumentsListActivity.onDocumentWithTemplateChanged((DocumentsListActivity) this.input, (GetCurrentDocumentOrCreateNew.DocumentWithTemplate) obj);
                return;
            case 6:
                UploadStatusFragmentWidget.onSyncTargetTypeChanged((UploadStatusFragmentWidget) this.input, (SyncTargetType) obj);
                return;
            case 7:
                // The Boolean is unboxed here, so a null emission throws NullPointerException
                // instead of reaching TagActivityV2.
                TagActivityV2.onSecondFlagChanged((TagActivityV2) this.input, ((Boolean) obj).booleanValue());
                return;
            // Catch-all branch: for example, id 8 or id 20 both end up here.
            default:
                BaseCareRecordsBottomDialog.onTaskRecordsStateChanged((BaseCareRecordsBottomDialog) this.input, (TaskRecordsState) obj);
                return;
        }
    }
}
