package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

/**
 * Holds references to the views of one inflated layout. It owns none of them and looks nothing up
 * itself, so every view must already be found before construction.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PurpleRoundedButtonWithShadow button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * This is the framework android.widget.Toolbar, not the AppCompat one; the two share no class,
     * so it cannot be passed where an androidx Toolbar is required.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final LinearLayout toolbarWrapper;

    public RecyclerScreenBinding(@NonNull LinearLayout rootView,
            @NonNull PurpleRoundedButtonWithShadow button, @NonNull ImageView image,
            @NonNull RecyclerView recyclerView, @NonNull View separator,
            @NonNull TextView subTitle, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull LinearLayout toolbarWrapper) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.recyclerView = recyclerView;
        this.separator = separator;
        this.subTitle = subTitle;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
