package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and frame are both FrameLayout; the constructor does not check that they differ, and
 * getRoot returns rootView only.
 */
public final class FrameComposeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ComposeView topComposeView;

    public FrameComposeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
            @NonNull ComposeView topComposeView) {
        this.rootView = rootView;
        this.frame = frame;
        this.topComposeView = topComposeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
