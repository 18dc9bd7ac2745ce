/*
 * Binds the recycler_list layout, a LinearLayout root with eight children. They are a back button,
 * a ConstraintLayout toolbar, a title text, two views typed only as View, a progress bar, a
 * RecyclerView and an action button. Both inflate overloads end in bind, which finds the children
 * by id in a fixed order and builds the binding or throws naming the first absent one. Fields are
 * final and refer to the views found at bind time.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout detailsToolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as plain View, so any widget class with this id satisfies bind; the same goes for
     * bottomDivider.
     */
    @NonNull
    public final View navBarBumper;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final Button actionButton;

    /**
     * navBarBumper and bottomDivider both accept any View, so swapping them, or passing another
     * field's view, still compiles.
     */
    public RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
                                @NonNull ConstraintLayout detailsToolbar, @NonNull TextView titleText,
                                @NonNull View navBarBumper, @NonNull View bottomDivider,
                                @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerList,
                                @NonNull Button actionButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.detailsToolbar = detailsToolbar;
        this.titleText = titleText;
        this.navBarBumper = navBarBumper;
        this.bottomDivider = bottomDivider;
        this.progressBar = progressBar;
        this.recyclerList = recyclerList;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes are not turned into layout params, and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to addView below; with attachToParent true the parent must be
        // non-null.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search, so a break leaves it on the first missing view; if
        // progressBar and actionButton are both absent, the five earlier lookups succeed and the
        // message names progressBar.
        missingId: {
            id = R.id.backButton;
            // Searches beneath rootView only; a view with this id but not an ImageButton throws
            // ClassCastException on assignment.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.detailsToolbar;
            ConstraintLayout detailsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbar == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            // For a View target the implicit cast cannot fail, so only a missing id stops bind
            // here.
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Reached after all eight lookups; rootView must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new RecyclerListBinding((LinearLayout) rootView, backButton, detailsToolbar, titleText, navBarBumper, bottomDivider, progressBar, recyclerList, actionButton);
        }
        // The resource name, package:type/entry, makes the message name the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
