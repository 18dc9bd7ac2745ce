package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Same recycler, subtitle and progress trio as RecyclerScreenBinding, but under a RelativeLayout
 * root with no toolbar or button, so the two bindings are not interchangeable.
 */
public final class RecyclerProgressBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final ProgressBar progressBar;

    public RecyclerProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView subTitle,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.subTitle = subTitle;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
