/*
 * Click listener with a captured target and argument that dispatches on kind to a Braden risk-item
 * handler, a photo notes dialog or a document item callback. Both captured objects are cast at
 * click time, so each kind must be built with its matching pair of types.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.draremex.passsystem.clean.presentation.ui.caretask.PhotoPreviewDialogFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.DocumentItemViewHolder;
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentItem;

public final class BradenScaleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BradenScaleClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BradenScaleRecyclerViewAdapter.BradenScaleViewHolder.onRiskItemClick((BradenScaleRecyclerViewAdapter.BradenScaleRecyclerViewAdapterListener) this.target, (BradenRiskFactorItem) this.argument, view);
                return;
            case 1:
                // The argument is a boxed Integer here. For kind 0 it is a BradenRiskFactorItem,
                // and for any other kind it is a DocumentItem.
                PhotoPreviewDialogFragment.showNotesDialog((PhotoPreviewDialogFragment) this.target, (Integer) this.argument, view);
                return;
            default:
                DocumentItemViewHolder.onItemClick((Function1) this.target, (DocumentItem) this.argument, view);
                return;
        }
    }
}
