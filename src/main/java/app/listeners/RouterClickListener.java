/*
 * Dispatches a view click to one of fourteen handlers chosen by an integer code, letting a single
 * listener class serve clicks on many screens. The constructor stores the target and the code.
 * onClick switches on the code, casts the stored target to the type that case expects and calls
 * the matching handler with it and the clicked view. Codes 0 to 12 have their own case, and every
 * other value goes to the ArticleFragment handler.
 */
package app.listeners;

import android.view.View;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningFragment;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartFragment;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningFactorView;
import com.draremex.passsystem.clean.presentation.ui.MainActivity;
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidget;
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity;
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment;
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragment;
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeActivity;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksTabletFragment;
import com.google.android.material.search.SearchView;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;

public final class RouterClickListener implements View.OnClickListener {

    /** Selects which handler the click is routed to. */
    public final int type;
    /**
     * Must be an instance of the type the selected case casts to; a mismatch throws
     * ClassCastException on the first click.
     */
    public final Object target;

    /**
     * The argument order is target then code. Both fields are final, so a listener's route is
     * fixed once it is built.
     */
    public RouterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Case 0 works on the target directly instead of through a static handler as the other
            // cases do.
            case 0:
                SearchView searchView = (SearchView) this.target;
                // The text is emptied first, so the call on the next line already sees an empty
                // field.
                searchView.B0.setText("");
                searchView.i();
                return;
            case 1:
                FallsScreeningFragment.onMedicalHistoryPickerClick((FallsScreeningFragment) this.target, view);
                return;
            case 2:
                FluidChartFragment.onSubmitClicked((FluidChartFragment) this.target, view);
                return;
            case 3:
                NutritionScreeningFactorView.onPickerButtonClick((NutritionScreeningFactorView) this.target, view);
                return;
            case 4:
                MainActivity.onSearchCleared2((MainActivity) this.target, view);
                return;
            case 5:
                BodyMapsWidget.openOnFilledClick((BodyMapsWidget) this.target, view);
                return;
            case 6:
                CustomerCardActivity.onBackClicked((CustomerCardActivity) this.target, view);
                return;
            case 7:
                DocumentsListActivity.onBackClicked((DocumentsListActivity) this.target, view);
                return;
            case 8:
                WaterlowFormFragment.handleLostWeightYesClick((WaterlowFormFragment) this.target, view);
                return;
            case 9:
                ReadNFCTagFragment.onActionButtonClick((ReadNFCTagFragment) this.target, view);
                return;
            case 10:
                PpeActivity.onBackButtonClick((PpeActivity) this.target, view);
                return;
            case 11:
                TagActivityV2.onQrButtonClicked((TagActivityV2) this.target, view);
                return;
            case 12:
                TasksTabletFragment.onNavBarFilterClick((TasksTabletFragment) this.target, view);
                return;
            // Reached for any code without a case, including negative values and 13 or above, so
            // an unlisted code still casts the target to ArticleFragment and calls this handler.
            default:
                ArticleFragment.e((ArticleFragment) this.target, view);
                return;
        }
    }
}
