/*
 * Bundles an AppBarLayout with its Toolbar, a title TextView and a back-button ImageView. getRoot
 * returns the AppBarLayout itself, so the root of this binding is the bar rather than a separate
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBinding implements ViewBinding {
    @NonNull public final AppBarLayout appBar;

    @NonNull public final ImageView backButtonImage;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleText;

    /**
     * Fields are assigned straight from the arguments with no lookup, so each view must already be
     * found by the caller.
     */
    public AppBarBinding(
        @NonNull AppBarLayout appBar,
        @NonNull ImageView backButtonImage,
        @NonNull Toolbar toolbar,
        @NonNull TextView titleText
    ) {
        this.appBar = appBar;
        this.backButtonImage = backButtonImage;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return appBar;
    }

}
