/*
 * Pairs a ConstraintLayout root with a ComposeView so callers hold both. getRoot's declared type
 * is plain View, so code that needs the ConstraintLayout type reads rootView instead.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ComposeView in a ConstraintLayout root. getRoot returns the layout, not composeView.
 */
public final class ActivityCustomerSummaryEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ComposeView composeView;

    /**
     * Both views must be passed in already found; nothing is looked up or checked here.
     */
    public ActivityCustomerSummaryEditBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
