/*
 * Binds a LinearLayout task screen: a toolbar, a back button, a title and two further texts, a
 * RecyclerView, a progress bar, a completion button, a locking banner, wrapper layouts and a
 * spacer view. inflate builds the layout and hands it to bind, which finds thirteen children in a
 * fixed order. It throws a NullPointerException naming the first child that is absent; on success
 * each field refers to a view found below the root.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class TaskListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final VisitLockingBanner lockingBanner;
    @NonNull public final TaskCompletionFabButton fabButton;
    @NonNull public final LinearLayout innerLayout;
    @NonNull public final RecyclerView itemList;
    @NonNull public final LinearLayout taskCompletionToolBarWrapper;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ImageButton backButton;
    @NonNull public final RelativeLayout relativeLayout;
    @NonNull public final TextView secondText;
    @NonNull public final TextView titleText;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView firstText;
    @NonNull public final View navBarBumper;

    /**
     * The order matches the lookups in bind. With three LinearLayout parameters (rootLayout,
     * innerLayout, taskCompletionToolBarWrapper) and three TextView parameters (titleText,
     * firstText, secondText), a misplaced argument compiles and binds the wrong view.
     */
    public TaskListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull LinearLayout innerLayout,
        @NonNull TextView titleText,
        @NonNull RelativeLayout relativeLayout,
        @NonNull View navBarBumper,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull RecyclerView itemList,
        @NonNull ProgressBar progressBar,
        @NonNull ImageButton backButton,
        @NonNull TaskCompletionFabButton fabButton,
        @NonNull Toolbar toolbar,
        @NonNull LinearLayout taskCompletionToolBarWrapper,
        @NonNull VisitLockingBanner lockingBanner
    ) {
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.titleText = titleText;
        this.relativeLayout = relativeLayout;
        this.navBarBumper = navBarBumper;
        this.firstText = firstText;
        this.secondText = secondText;
        this.itemList = itemList;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.fabButton = fabButton;
        this.toolbar = toolbar;
        this.taskCompletionToolBarWrapper = taskCompletionToolBarWrapper;
        this.lockingBanner = lockingBanner;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TaskListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the screen is returned detached and without
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root that bind expects; attaching,
        // if requested, happens below.
        View root = inflater.inflate(R.layout.task_list, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskListBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress so the error path can report it.
        int id;
        // The first null result breaks out of this block; the remaining IDs are then never
        // checked.
        missingId: {
            id = R.id.innerLayout;
            LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.fabButton;
            // findChildViewById is generic, so the result is cast to TaskCompletionFabButton on
            // assignment; a view with this ID but of another class throws ClassCastException
            // instead of returning null.
            TaskCompletionFabButton fabButton = ViewBindings.findChildViewById(rootView, id);
            if (fabButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.taskCompletionToolBarWrapper;
            LinearLayout taskCompletionToolBarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (taskCompletionToolBarWrapper == null) {
                break missingId;
            }

            id = R.id.lockingBanner;
            // The same cast applies for the VisitLockingBanner type.
            VisitLockingBanner lockingBanner = ViewBindings.findChildViewById(rootView, id);
            if (lockingBanner == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or the cast throws ClassCastException after
            // all thirteen lookups have succeeded.
            return new TaskListBinding((LinearLayout) rootView, innerLayout, titleText, relativeLayout, navBarBumper, firstText, secondText, itemList, progressBar, backButton, fabButton, toolbar, taskCompletionToolBarWrapper, lockingBanner);
        }
        // For example, if progressBar is missing, id equals R.id.progressBar here and the message
        // carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
