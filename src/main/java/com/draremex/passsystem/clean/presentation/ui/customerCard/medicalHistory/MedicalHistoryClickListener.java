/*
 * Sends a click to MedicalHistoryViewHolder.onEditClick along with the history entry, text and
 * item listener captured at construction, so each row's listener keeps its own values.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory;

import android.view.View;

public final class MedicalHistoryClickListener implements View.OnClickListener {
    public final MedHistory history;
    public final String text;
    public final MedicalHistoryItemAdapter.OnItemClickListener listener;

    public MedicalHistoryClickListener(MedHistory medHistory, String str, MedicalHistoryItemAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.history = medHistory;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        MedHistory history = this.history;
        String str = this.text;
        MedicalHistoryViewHolder.onEditClick(this.listener, history, str, view);
    }
}
