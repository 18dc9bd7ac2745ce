/*
 * Pairs a ConstraintLayout root with a ComposeView behind the ViewBinding interface. The
 * constructor stores both views and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ComposeContainerBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ComposeView composeView;

    public ComposeContainerBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ComposeView composeView
    ) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
    }

    /**
     * Returns the ConstraintLayout, never the ComposeView, so callers attach the container as a
     * whole.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
