/*
 * Binds the search_form layout, a ConstraintLayout root with a divider view, a TextInputEditText
 * and a TextInputLayout. inflate builds the tree and calls bind, which finds the three children by
 * id, divider first, and builds the binding or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class SearchFormBinding implements ViewBinding {
    /**
     * The root is stored in a field named root rather than rootView; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * divider is typed as plain View, so any widget with this id passes bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    public SearchFormBinding(@NonNull ConstraintLayout root, @NonNull View divider,
                              @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.divider = divider;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent; otherwise the parent only shapes the root's
        // layout params.
        View root = inflater.inflate(R.layout.search_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search; with divider found and input missing, the break leaves
        // R.id.input for the message.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.input;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SearchFormBinding((ConstraintLayout) rootView, divider, input, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
