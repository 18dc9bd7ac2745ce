/*
 * Routes an activity result to CustomerCardActionsFragment's feedback handler, casting the raw
 * result object to ActivityResult before forwarding it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CardActionsResultCallback implements ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        CustomerCardActionsFragment.registerForFeedback$lambda$1((ActivityResult) obj);
    }
}
