package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds eleven views under a LinearLayout root. The root is both a field and the view getRoot
 * returns.
 */
public final class DetailListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final TextView counterText;
    @NonNull public final View dividerView;
    @NonNull public final AppCompatImageView actionIcon;
    @NonNull public final View footerDivider;
    @NonNull public final RecyclerView recyclerList;
    @NonNull public final TextView subtitleText;
    @NonNull public final LinearLayout innerLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView imageView;

    /**
     * Argument order differs from field order. Same-typed groups (three TextViews, two plain
     * Views, two LinearLayouts) can be swapped without a compile error, so check each position by
     * name.
     */
    public DetailListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull ImageView imageView,
        @NonNull TextView subtitleText,
        @NonNull ProgressBar progressBar,
        @NonNull RecyclerView recyclerList,
        @NonNull TextView counterText,
        @NonNull View dividerView,
        @NonNull LinearLayout innerLayout,
        @NonNull AppCompatImageView actionIcon,
        @NonNull View footerDivider
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.recyclerList = recyclerList;
        this.counterText = counterText;
        this.dividerView = dividerView;
        this.innerLayout = innerLayout;
        this.actionIcon = actionIcon;
        this.footerDivider = footerDivider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
