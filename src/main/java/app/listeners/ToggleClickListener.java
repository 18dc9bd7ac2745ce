/*
 * Routes a click to one of eight actions chosen by an integer code: seven fixed cases for screens
 * and dialogs, and a default that shows or hides the text of a password field. The constructor
 * stores the target and the code. onClick casts the target to the type its case expects before
 * acting, so a mismatched pair throws ClassCastException.
 */
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningFragment;
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity;
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment;
import com.draremex.passsystem.clean.presentation.ui.forms.RiskFactorSelectionBottomDialog;
import com.google.android.material.search.SearchView;

import io.intercom.android.sdk.activities.IntercomCarouselActivity;
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;

import fields.PasswordFieldHolder;

public final class ToggleClickListener implements View.OnClickListener {

    /** Selects which handler the click is routed to. */
    public final int type;
    public final Object target;

    public ToggleClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                int i = SearchView.V0;
                SearchView searchView = (SearchView) obj;
                // The call below runs only while the transition state is neither HIDDEN nor
                // HIDING, so a click during or after hiding does nothing.
                if (!searchView.T0.equals(SearchView.TransitionState.HIDDEN) && !searchView.T0.equals(SearchView.TransitionState.HIDING)) {
                    searchView.G0.j();
                    return;
                }
                return;
            case 1:
                FallsScreeningFragment.onGaitPickerClick((FallsScreeningFragment) obj, view);
                return;
            case 2:
                CustomerCardActivity.onToolbarActionClick((CustomerCardActivity) obj, view);
                return;
            case 3:
                CustomersListFragment.onGroupByLocationRowClick((CustomersListFragment) obj, view);
                return;
            case 4:
                RiskFactorSelectionBottomDialog.onCloseClick((RiskFactorSelectionBottomDialog) obj, view);
                return;
            case 5:
                IntercomCarouselActivity.k((IntercomCarouselActivity) obj, view);
                return;
            case 6:
                ArticleFragment.i((ArticleFragment) obj, view);
                return;
            default:
                // Toggles between hidden and visible password text, keeping the cursor position
                PasswordFieldHolder holder = (PasswordFieldHolder) obj;
                TextView textView = holder.textView;
                if (textView != null) {
                    // Read before the swap, because changing the transformation method can move
                    // the cursor; it is -1 when the view has no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    if (holder.textView != null && (holder.textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        // A password transformation is removed so the raw text shows; anything
                        // else, including no transformation, is switched to the shared masking
                        // instance.
                        holder.textView.setTransformationMethod(null);
                    } else {
                        holder.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Only a real position is restored: with the cursor at 5 in a 7-character
                    // field, it returns to 5 after the toggle.
                    if (selectionEnd >= 0) {
                        holder.textView.setSelection(selectionEnd);
                    }
                    holder.refreshToggleState();
                    return;
                }
                return;
        }
    }
}
