/*
 * Click listener whose kind selects one of thirteen static handlers spread across fragments and
 * activities, from the falls screening mental state picker to task filters and NFC tag screens.
 * Each instance captures one target and one kind. When a click arrives, the switch casts the
 * target to the owner of the chosen handler and forwards the clicked view. Nothing validates the
 * pair earlier, so a mismatch appears only as a ClassCastException on click.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment;
import com.draremex.passsystem.clean.presentation.ui.MainActivity;
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarcodeScanningFragment;
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDetailsActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.AddEditCommunicationActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity;
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment;
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragment;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksTabletFragment;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;

public final class FallsScreeningNavigationClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Untyped so that one class can serve all thirteen owners; its runtime class must match the
     * handler picked by kind, for example a MainActivity for kind 2.
     */
    public final Object target;

    public FallsScreeningNavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case returns right after its handler, so exactly one handler runs per click and
        // none falls through.
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.onMentalStatePickerClick((FallsScreeningFragment) this.target, view);
                return;
            case 1:
                NutritionalScreeningFragment.onSubmitClicked((NutritionalScreeningFragment) this.target, view);
                return;
            case 2:
                MainActivity.onSearchActionClicked((MainActivity) this.target, view);
                return;
            case 3:
                BarcodeScanningFragment.onFlashToggleClick((BarcodeScanningFragment) this.target, view);
                return;
            case 4:
                CareWorkerDetailsActivity.onBackClicked((CareWorkerDetailsActivity) this.target, view);
                return;
            case 5:
                CustomerCardActivity.onResizeClicked((CustomerCardActivity) this.target, view);
                return;
            case 6:
                AddEditCommunicationActivity.onSaveClicked((AddEditCommunicationActivity) this.target, view);
                return;
            case 7:
                DocumentsListActivity.onAddDocumentClicked((DocumentsListActivity) this.target, view);
                return;
            case 8:
                // Kind 8 targets WaterlowFormFragment; that class's back and continence handlers
                // are wired through FallsScreeningMultiClickListener kind 5 and
                // BowelAssessmentClickListener kind 4.
                WaterlowFormFragment.handleLostWeightNoClick((WaterlowFormFragment) this.target, view);
                return;
            case 9:
                ReadNFCTagFragment.onCancelClicked((ReadNFCTagFragment) this.target, view);
                return;
            case 10:
                TagActivityV2.onAssignNfcTagClicked((TagActivityV2) this.target, view);
                return;
            case 11:
                TasksTabletFragment.onFilterToggleClick((TasksTabletFragment) this.target, view);
                return;
            // Kinds greater than 11 and all negative kinds land here, so they need an
            // ArticleFragment target.
            default:
                ArticleFragment.h((ArticleFragment) this.target, view);
                return;
        }
    }
}
