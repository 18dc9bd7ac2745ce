/*
 * Pairs a ConstraintLayout root with one ImageView. No bind or inflate method is present, so
 * callers construct it from views they already hold; getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final ImageView imageView;

    public IconBinding(
        @NonNull ConstraintLayout rootLayout,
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
