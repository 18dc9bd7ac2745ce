package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton;
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner;

/**
 * Holds fourteen views under a LinearLayout root, counting the root itself.
 */
public final class TaskListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final VisitLockingBanner lockingBanner;
    @NonNull public final TaskCompletionFabButton fabButton;
    @NonNull public final LinearLayout innerLayout;
    @NonNull public final RecyclerView itemList;
    @NonNull public final LinearLayout bottomLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ImageButton backButton;
    @NonNull public final RelativeLayout relativeLayout;
    @NonNull public final TextView secondText;
    @NonNull public final TextView titleText;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView firstText;
    @NonNull public final View separator;

    /**
     * Argument order differs from field order, and same-typed parameters can swap unnoticed: three
     * LinearLayouts (rootLayout, innerLayout, bottomLayout) and three TextViews (titleText,
     * firstText, secondText). Passing another LinearLayout as rootLayout changes what getRoot
     * returns.
     */
    public TaskListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull LinearLayout innerLayout,
        @NonNull TextView titleText,
        @NonNull RelativeLayout relativeLayout,
        @NonNull View separator,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull RecyclerView itemList,
        @NonNull ProgressBar progressBar,
        @NonNull ImageButton backButton,
        @NonNull TaskCompletionFabButton fabButton,
        @NonNull Toolbar toolbar,
        @NonNull LinearLayout bottomLayout,
        @NonNull VisitLockingBanner lockingBanner
    ) {
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.titleText = titleText;
        this.relativeLayout = relativeLayout;
        this.separator = separator;
        this.firstText = firstText;
        this.secondText = secondText;
        this.itemList = itemList;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.fabButton = fabButton;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.lockingBanner = lockingBanner;
    }

    /**
     * Returns the LinearLayout passed first to the constructor. Attach this view, not innerLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
