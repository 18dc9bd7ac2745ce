/*
 * Inflates or binds a layout whose root is a ConstraintLayout and exposes six of its children as
 * final fields, among them a ComposeView and a FragmentContainerView. Both inflate overloads end
 * in bind, which looks each child up by id in a fixed order. It then either builds the binding or
 * throws as soon as a child is absent. An instance keeps no state beyond the references found at
 * bind time.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ComposeHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout toolbarWrapper;

    public ComposeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
                                 @NonNull ComposeView composeView,
                                 @NonNull FragmentContainerView fragmentContainer,
                                 @NonNull Guideline guideline, @NonNull TextView title,
                                 @NonNull LinearLayout toolbarWrapper) {
        this.rootView = rootView;
        this.image = image;
        this.composeView = composeView;
        this.fragmentContainer = fragmentContainer;
        this.guideline = guideline;
        this.title = title;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument stays false so the inflater never attaches by itself; the parent
        // still supplies layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.compose_header, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id on the first absent view; if
        // image is found but composeView is not, control reaches the throw with id equal to
        // R.id.composeView.
        missingId: {
            id = R.id.image;
            // findChildViewById searches beneath rootView, never rootView itself, and a view with
            // this id but another class fails the implicit cast with ClassCastException instead of
            // the NullPointerException below.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; rootView must be a ConstraintLayout, or
            // this cast throws ClassCastException.
            return new ComposeHeaderBinding((ConstraintLayout) rootView, image, composeView, fragmentContainer, guideline, title, toolbarWrapper);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // ends with something like id/composeView rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
