/*
 * Pairs a RelativeLayout root with a RecyclerView, a title text view and a progress bar, all
 * passed in by the caller because there is no inflate or bind; getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerProgressBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * No checks run here, so the four views must belong to one inflated tree.
     */
    public RecyclerProgressBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
