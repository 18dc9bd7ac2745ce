/*
 * Click listener that carries two captured values, a target and an argument, so a handler receives
 * the item or context it was bound with alongside the clicked view. The kind picks one of six
 * static handlers across an adapter, view holders, an activity, a toolbar and a dialog helper.
 * Both captured values are cast to that handler's parameter types only when the click arrives, so
 * kind, target and argument must agree. All three fields are final, so the pairing cannot change
 * after construction.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorItem;
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.FilterItemViewHolder;
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemAll;
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailNFCAssignButtonViewHolder;
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagActivity;
import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar;
import com.draremex.passsystem.shared.utils.view.DialogFactory;
import com.draremex.passsystem.ui.utils.nfc.NfcTagWriter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import listitems.DetailEditListItemNFCAssignButton;

public final class BowelAssessmentMultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Second captured value, for example the RiskFactorItem for kind 0 or the WriteResult for kind
     * 3; like target, its required type is fixed by kind.
     */
    public final Object argument;

    /**
     * Kind comes first here, unlike the two-argument listeners in this package, where the target
     * precedes kind.
     */
    public BowelAssessmentMultiClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BowelAssessmentRecyclerViewAdapter.BowelAssessmentViewHolder.onItemClick((BowelAssessmentRecyclerViewAdapter) this.target, (RiskFactorItem) this.argument, view);
                return;
            case 1:
                // Kind 1 passes a Kotlin Function1 as the target, so its handler gets a callback
                // rather than a view owner.
                FilterItemViewHolder.onAllClick((Function1) this.target, (FilterItemAll) this.argument, view);
                return;
            case 2:
                PersonalDetailNFCAssignButtonViewHolder.dispatchClick((PersonalDetailNFCAssignButtonViewHolder.OnClickLister) this.target, (DetailEditListItemNFCAssignButton) this.argument, view);
                return;
            case 3:
                AssignNfcTagActivity.redispatchFailure((AssignNfcTagActivity) this.target, (NfcTagWriter.WriteResult) this.argument, view);
                return;
            case 4:
                DefaultToolBar.handleBackClick((DefaultToolBar) this.target, (Context) this.argument, view);
                return;
            // Reached by any kind outside 0 to 4, which then needs an AlertDialog target and an
            // Function0 argument.
            default:
                DialogFactory.dismissAndRunCancel((AlertDialog) this.target, (Function0) this.argument, view);
                return;
        }
    }
}
