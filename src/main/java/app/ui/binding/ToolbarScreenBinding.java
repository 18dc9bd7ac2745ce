/*
 * Binds a screen whose ConstraintLayout root contains a DefaultToolBar, a title TextView, three
 * ImageFilterViews and an inner ConstraintLayout. bind finds each child by id in constructor
 * order, then casts the root. It fails with a NullPointerException naming the first child it
 * cannot find, and instances can also be built directly through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ToolbarScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageFilterView firstIconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final DefaultToolBar toolbar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageFilterView thirdIconView;
    @NonNull
    public final ImageFilterView secondIconView;

    /**
     * The three ImageFilterViews share a type, so swapping them compiles but mislabels the fields.
     * bind passes them in first, second, third order.
     */
    public ToolbarScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull DefaultToolBar toolbar,
            @NonNull TextView titleText,
            @NonNull ImageFilterView firstIconView,
            @NonNull ImageFilterView secondIconView,
            @NonNull ImageFilterView thirdIconView,
            @NonNull ConstraintLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.firstIconView = firstIconView;
        this.secondIconView = secondIconView;
        this.thirdIconView = thirdIconView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Runs six lookups and updates id before each, so break leaves the failing id behind. For
     * example, if secondIconView is absent, toolbar, titleText and firstIconView were found, id is
     * the secondIconView id, and the message ends with its id/secondIconView name.
     */
    @NonNull
    public static ToolbarScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // The assignment casts to DefaultToolBar, so a view of another class under this id
            // throws ClassCastException instead of the missing-view error.
            DefaultToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.firstIconView;
            ImageFilterView firstIconView = ViewBindings.findChildViewById(rootView, id);
            if (firstIconView == null) {
                break missingId;
            }

            id = R.id.secondIconView;
            ImageFilterView secondIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }

            id = R.id.thirdIconView;
            ImageFilterView thirdIconView = ViewBindings.findChildViewById(rootView, id);
            if (thirdIconView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout runs only after all six lookups pass, and a root
            // of another class throws ClassCastException there.
            return new ToolbarScreenBinding((ConstraintLayout) rootView, toolbar, titleText, firstIconView, secondIconView, thirdIconView, contentLayout);
        }
        // Reached only by break, so id always holds the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
