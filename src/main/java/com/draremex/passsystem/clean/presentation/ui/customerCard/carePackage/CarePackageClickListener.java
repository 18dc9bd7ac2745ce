/*
 * Adapts three unrelated click handlers to View.OnClickListener, selected by kind: a button set up
 * in CustomerCardCarePackageFragment.initButtons, a Uri-bound listener from
 * ObservationDetailsImageUploadViewHolder, and a MessageDialogWithResult button. first and second
 * hold each handler's two captured arguments and are cast only when a click arrives. The clicked
 * view is always passed as the last argument.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage;

import android.net.Uri;
import android.view.View;

import com.draremex.passsystem.clean.presentation.dialog.MessageDialogWithResult;
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.model.CustomerBidAndOfficeBid;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.ObservationDetailsImageUploadViewHolder;

public final class CarePackageClickListener implements View.OnClickListener {
    /** Selects the branch that onClick() runs. */
    public final int kind;
    public final Object first;
    public final Object second;

    public CarePackageClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CustomerCardCarePackageFragment.initButtons$lambda$3$lambda$2((CustomerCardCarePackageFragment) this.first, (CustomerBidAndOfficeBid) this.second, view);
                return;
            case 1:
                ObservationDetailsImageUploadViewHolder.bind$lambda1$lambda0((ObservationDetailsImageUploadViewHolder.OnClickListener) this.first, (Uri) this.second, view);
                return;
            // Covers kind 2 and any other value, so an unknown kind is treated as the dialog case.
            default:
                MessageDialogWithResult.show$lambda3((MessageDialogWithResult) this.first, (String) this.second, view);
                return;
        }
    }
}
