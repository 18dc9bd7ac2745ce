/*
 * Pairs a RelativeLayout root with one ImageView. CameraScanBinding holds an instance of it, and
 * the class itself only stores what its constructor receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverlayBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootLayout;

    @NonNull public final ImageView imageView;

    public OverlayBinding(
        @NonNull RelativeLayout rootLayout,
        @NonNull ImageView imageView
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
