/*
 * Forwards a view click to one of three static handlers, together with the clicked view and two
 * values captured at construction. The integer picks the handler, and receiver and argument are
 * cast to the types that handler expects.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory;

import android.view.View;

import com.draremex.passsystem.clean.presentation.dialog.MessageDialog;
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentItemViewHolder;
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel;

import kotlin.jvm.functions.Function1;

// Shared click listener; kind selects which handler receives the click.
public final class MedicalHistoryActionListener implements View.OnClickListener {
    /**
     * 0 expands a medical history row, 1 handles a document item tap, and any other value goes to
     * the message dialog button handler.
     */
    public final int kind;
    public final Object receiver;
    /**
     * For the dialog case this is passed as a boxed Integer and is not unboxed here.
     */
    public final Object argument;

    public MedicalHistoryActionListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MedicalHistoryViewHolder.onExpandClick((MedicalHistoryViewHolder) this.receiver, (MedHistory) this.argument, view);
                return;
            case 1:
                AddDocumentItemViewHolder.onItemClick((Function1) this.receiver, (CreateDocumentItemModel) this.argument, view);
                return;
            default:
                MessageDialog.handleButtonClick((MessageDialog) this.receiver, (Integer) this.argument, view);
                return;
        }
    }
}
