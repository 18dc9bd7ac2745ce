/*
 * Checks that a ConstraintLayout root contains a list, an action button, a message TextView and a
 * ProgressBar, then produces a binding that keeps only the root. The nested checks run in that
 * order; the first view not found stops the chain and is reported by name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;
import com.draremex.passsystem.R;

public final class ConstraintListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    public ConstraintListBinding(
        @NonNull ConstraintLayout rootLayout
    ) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConstraintListBinding bind(@NonNull View rootView) {
        // Every child view must be present; otherwise the first missing one is reported.
        int id;
        // Unlike the flat style, success returns from the innermost if; every failing branch falls
        // through to the break, with id still set to the ID just tried.
        missingId: {
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
            if (itemList != null) {
                // id is assigned before the lookup so that, if this view is absent, the error path
                // reports this same ID.
                id = 2131361930;
                PurpleRoundedButtonWithShadow actionButton = ViewBindings.findChildViewById(rootView, 2131361930);
                if (actionButton != null) {
                    id = R.id.message_text_view;
                    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text_view);
                    if (messageText != null) {
                        id = 2131363429;
                        ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, 2131363429);
                        if (loadingIndicator != null) {
                            // The four views found above are used only as presence checks; the
                            // returned binding exposes just rootLayout, so callers must look the
                            // children up themselves.
                            return new ConstraintListBinding((ConstraintLayout) rootView);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
