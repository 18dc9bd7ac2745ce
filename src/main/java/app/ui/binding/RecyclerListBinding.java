package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds eight child views and a LinearLayout root, and all references are final.
 */
public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    /**
     * topDivider and bottomDivider are both plain View, so any view is accepted and the two swap
     * silently.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ProgressBar progress;

    /**
     * Held as is: nothing in this class sets an adapter or a layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final Button actionButton;

    /**
     * Arguments are stored in order without null checks.
     */
    public RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
                                @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
                                @NonNull View topDivider, @NonNull View bottomDivider,
                                @NonNull ProgressBar progress, @NonNull RecyclerView recyclerList,
                                @NonNull Button actionButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.progress = progress;
        this.recyclerList = recyclerList;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
