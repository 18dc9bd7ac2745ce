/*
 * Wraps a ConstraintLayout root and its ComposeView. bind builds an instance from an already
 * inflated view by finding the ComposeView by id, and fails at once when that view is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ComposeOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ComposeView composeView;

    public ComposeOverlayBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ComposeView composeView
    ) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * When the lookup returns null, break leaves the labeled block with id still set to the
     * missing view's id. The code after the block turns that id into a full resource name ending
     * in id/composeView and throws NullPointerException. A rootView that is not a ConstraintLayout
     * fails the cast with ClassCastException instead.
     */
    @NonNull
    public static ComposeOverlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new ComposeOverlayBinding((ConstraintLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
