package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Mixes a ComposeView, a FragmentContainerView and classic views under one ConstraintLayout root.
 * All seven references are final.
 */
public final class ComposeHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Guideline is a ConstraintLayout helper view, and it is held here like any other child.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout footer;

    /**
     * Arguments are stored in the order given, with no checks beyond the declared types.
     */
    public ComposeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
                                 @NonNull ComposeView composeView,
                                 @NonNull FragmentContainerView fragmentContainer,
                                 @NonNull Guideline guideline, @NonNull TextView title,
                                 @NonNull LinearLayout footer) {
        this.rootView = rootView;
        this.image = image;
        this.composeView = composeView;
        this.fragmentContainer = fragmentContainer;
        this.guideline = guideline;
        this.title = title;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
