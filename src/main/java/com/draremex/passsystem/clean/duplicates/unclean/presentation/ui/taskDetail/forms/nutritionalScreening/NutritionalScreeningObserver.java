/*
 * Routes each value an androidx Observer receives to one of nine static handlers on different
 * screens, chosen by the int given at construction. The constructor stores the target object as
 * input and the selector as id. onChanged then casts both input and the emitted value to the types
 * that branch expects and passes them on. The caller must pair each id with a matching input and a
 * LiveData of the matching value type, or the casts throw ClassCastException on the first change.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening;

import androidx.lifecycle.Observer;

import com.draremex.passforcare.domain.usecases.communication.CommunicationResult;
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew;
import com.draremex.passsystem.clean.presentation.ui.MainActivity;
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarcodeScanningFragment;
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDetailsActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.AddEditCommunicationActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.model.DocumentsListState;
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget;
import com.draremex.passsystem.clean.presentation.ui.offlinebar.model.SyncState;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.ui.screens.ButtonStyle;
import barcode.BarcodeScanData;

public final class NutritionalScreeningObserver implements Observer {
    /**
     * Fixed at construction; 0 to 7 pick a named branch, and every other value, negative ones
     * included, falls to the TagActivityV2 handler.
     */
    public final int id;
    /**
     * Passed as the handler's first argument, so its runtime class must match the branch that id
     * selects.
     */
    public final Object input;

    public NutritionalScreeningObserver(Object obj, int i) {
        this.id = i;
        this.input = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // id selects which screen handles the observed value
        switch (this.id) {
            case 0:
                NutritionalScreeningFragment.onButtonStyleChanged((NutritionalScreeningFragment) this.input, (ButtonStyle) obj);
                return;
            case 1:
                // Unboxing means a null emission throws NullPointerException here before the
                // MainActivity handler runs.
                MainActivity.onIntegerChanged((MainActivity) this.input, ((Integer) obj).intValue());
                return;
            case 2:
                AdHocTaskListFragment.onButtonStyleChanged((AdHocTaskListFragment) this.input, (ButtonStyle) obj);
                return;
            case 3:
                BarcodeScanningFragment.onBarcodeScanDataChanged((BarcodeScanningFragment) this.input, (BarcodeScanData) obj);
                return;
            case 4:
                CareWorkerDetailsActivity.onDocumentWithTemplateChanged((CareWorkerDetailsActivity) this.input, (GetCurrentDocumentOrCreateNew.DocumentWithTemplate) obj);
                return;
            case 5:
                AddEditCommunicationActivity.onCommunicationResultChanged((AddEditCommunicationActivity) this.input, (CommunicationResult) obj);
                return;
            case 6:
                DocumentsListActivity.onDocumentsListStateChanged((DocumentsListActivity) this.input, (DocumentsListState) obj);
                return;
            case 7:
                UploadStatusFragmentWidget.onSyncStateChanged((UploadStatusFragmentWidget) this.input, (SyncState) obj);
                return;
            // Catch-all branch: id 8 and id 42 both land here, and a null Boolean throws
            // NullPointerException on unboxing.
            default:
                TagActivityV2.onFlagChanged((TagActivityV2) this.input, ((Boolean) obj).booleanValue());
                return;
        }
    }
}
