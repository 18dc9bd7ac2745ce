package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps one ComposeView in a ConstraintLayout root. getRoot returns the layout, so Compose content
 * goes on composeView, not on the root.
 */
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
}
