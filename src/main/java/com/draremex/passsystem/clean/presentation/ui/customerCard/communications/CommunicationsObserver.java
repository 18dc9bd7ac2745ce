/*
 * Passes a value from an androidx Observer to one of five static screen or view model handlers,
 * chosen by the integer fixed at construction. Both fields are final, so one instance always feeds
 * the same handler. The value is cast to the type that handler expects (Boolean, DropDownModel,
 * List or the tag method enum), so observing data of another type throws ClassCastException.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.communications;

import androidx.lifecycle.Observer;

import com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect.CustomerCardGPConnectFragment;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity;
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.tag.TagViewModelV2;
import com.draremex.passsystem.ui.screens.DropDownModel;

import java.util.List;

// Shared observer; kind selects which screen handler receives the value.
public final class CommunicationsObserver implements Observer {
    /**
     * Values 0 to 3 select a named handler; any other value, negatives included, goes to the tag
     * screen handler.
     */
    public final int kind;
    /**
     * Passed back as the handler's first argument; it must be the class that the chosen kind casts
     * to.
     */
    public final Object target;

    public CommunicationsObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing here means a null value throws NullPointerException before the handler
                // runs; case 2 behaves the same way.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AddEditCommunicationActivity.onFlagChanged((AddEditCommunicationActivity) this.target, booleanValue);
                return;
            case 1:
                CustomerCardGPConnectFragment.onConnectivityChanged((CustomerCardGPConnectFragment) this.target, (DropDownModel) obj);
                return;
            case 2:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                DocumentsListActivity.onCanCreateNewDocumentChanged((DocumentsListActivity) this.target, booleanValue2);
                return;
            case 3:
                UploadStatusViewModel.onItemsChanged((UploadStatusViewModel) this.target, (List) obj);
                return;
            default:
                TagActivityV2.onAlternativeTagMethodChanged((TagActivityV2) this.target, (TagViewModelV2.AlternativeTagMethod) obj);
                return;
        }
    }
}
