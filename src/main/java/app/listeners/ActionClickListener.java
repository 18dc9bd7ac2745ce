/*
 * Routes a view click to one of several screen handlers chosen by an integer code, so one listener
 * class can serve many buttons across the app. The constructor stores the target and the code.
 * onClick then switches on the code, casts the target to the type that code expects and passes it,
 * with the clicked view, to that handler. Any code outside 0 to 11 falls through to clearing the
 * text field held by an EditTextHolder.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment;
import com.draremex.passsystem.clean.presentation.ui.MainActivity;
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity;
import com.draremex.passsystem.clean.presentation.ui.customerCard.marChart.CustomerCardMarChartFragment;
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment;
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerActivity;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment;
import com.draremex.passsystem.clean.presentation.ui.newDocuments.BaseDocumentV2Fragment;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialog;
import com.google.android.material.search.SearchView;

import actions.Action;
import fields.EditTextHolder;

public final class ActionClickListener implements View.OnClickListener {

    /** Selects which handler the click is routed to. */
    public final int type;
    /**
     * Receiver of the click; its runtime type must match what the chosen case casts to, or onClick
     * throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.type) {
            case 0:
                int i = SearchView.V0;
                ((SearchView) obj).k();
                return;
            case 1:
                MUSTFragment.onIllCheckClicked((MUSTFragment) obj, view);
                return;
            case 2:
                MainActivity.onActionClick((Action) obj, view);
                return;
            case 3:
                BodyMapsFragment.onBackClicked((BodyMapsFragment) obj, view);
                return;
            case 4:
                CustomerCardActivity.onTintOverlayHidden((CustomerCardActivity) obj, view);
                return;
            case 5:
                CustomerCardMarChartFragment.onOpenMarChartClicked((CustomerCardMarChartFragment) obj, view);
                return;
            case 6:
                CustomersListFragment.onAddCustomerClick((CustomersListFragment) obj, view);
                return;
            case 7:
                CreateCustomerActivity.onSaveClick((CreateCustomerActivity) obj, view);
                return;
            case 8:
                FeedbackCustomerComponent.onFeedbackClick((FeedbackCustomerComponent) obj, view);
                return;
            case 9:
                WaterlowFormFragment.handleSkinTypeClick((WaterlowFormFragment) obj, view);
                return;
            case 10:
                BaseDocumentV2Fragment.onBackButtonClicked((BaseDocumentV2Fragment) obj, view);
                return;
            case 11:
                TaskDetailCareRecordsBottomDialog.onSaveNotesClick((TaskDetailCareRecordsBottomDialog) obj, view);
                return;
            default:
                // Any code not listed above, including negative ones such as -1 or larger ones
                // such as 12, lands here and treats the target as a holder.
                EditTextHolder holder = (EditTextHolder) obj;
                EditText editText = holder.editText;
                if (editText != null) {
                    // The text is cleared in place through its Editable rather than replaced, and
                    // a null Editable just skips the clear.
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Called after the clear so the icon reflects the now-empty field; with no
                    // EditText, neither the clear nor this refresh happens.
                    holder.refreshIconState();
                    return;
                }
                return;
        }
    }
}
