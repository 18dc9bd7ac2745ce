/*
 * Builds the binding for a single text field whose TextInputLayout root wraps a TextInputEditText.
 * Both inflate overloads go through the three-argument one. That overload inflates without
 * attaching, optionally adds the result to parent, then binds it. bind demands the input child and
 * casts the root to TextInputLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

/**
 * A one-line text field: a TextInputEditText inside its TextInputLayout, which is the root.
 */
public final class EditFieldBinding implements ViewBinding {
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText input;

    public EditFieldBinding(@NonNull TextInputLayout inputLayout, @NonNull TextInputEditText input) {
        this.inputLayout = inputLayout;
        this.input = input;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return inputLayout;
    }

    @NonNull
    public static EditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the view is added only by the explicit addView
        // below, and only once. If attachToParent is true, parent must be non-null or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.edit_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFieldBinding bind(@NonNull View rootView) {
        int id = R.id.input;
        TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditFieldBinding((TextInputLayout) rootView, input);
    }

}
