/*
 * Routes a view click to one of two static handlers by the kind given at construction, casting the
 * two stored objects to that handler's argument types.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.DocumentGroupListItemViewHolder;
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentGroupItem;

public final class CaretaskClickForwarder implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CaretaskClickForwarder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a PhotoPreviewDialogFragment and an Integer; any other kind expects a
        // Function1 and a DocumentGroupItem, and a wrong pairing throws ClassCastException.
        switch (kind) {
            case 0:
                PhotoPreviewDialogFragment.showDeleteDialog((PhotoPreviewDialogFragment) first, (Integer) second, view);
                return;
            default:
                DocumentGroupListItemViewHolder.onItemClick((Function1)
            first, (DocumentGroupItem) second, view);
                return;
        }
    }
}
