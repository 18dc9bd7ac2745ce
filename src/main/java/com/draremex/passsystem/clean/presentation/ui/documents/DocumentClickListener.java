/*
 * Routes a view click to one of two activity handlers, chosen by a kind fixed at construction.
 * Kind 0 passes the model as a CreateDocumentItemModel to AddDocumentActivity.onSaveNameClicked.
 * Any other kind passes it as a String to AssignNfcTagActivity.redispatchSuccess.
 */
package com.draremex.passsystem.clean.presentation.ui.documents;

import android.view.View;

import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel;
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagActivity;

public final class DocumentClickListener implements View.OnClickListener {

    public final BaseSessionTimeoutActivity activity;
    /**
     * Typed Object so one class can carry either payload. The caller must pair it with the
     * matching activity and kind, or the casts in onClick throw ClassCastException.
     */
    public final Object model;
    public final int kind;

    public DocumentClickListener(BaseSessionTimeoutActivity activity, Object model, int kind) {
        this.activity = activity;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AddDocumentActivity.onSaveNameClicked((AddDocumentActivity) activity, (CreateDocumentItemModel) model, v);
                break;
            default:
                AssignNfcTagActivity.redispatchSuccess((AssignNfcTagActivity) activity, (String) model, v);
                break;
        }
    }
}
