/*
 * Binds the dropdown_field layout, a FrameLayout root holding an AutoCompleteTextView and a
 * TextInputLayout, exposed as final fields. inflate builds the tree and passes it to bind, which
 * finds the two children by id, dropdown first, and throws if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DropdownFieldBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final TextInputLayout inputLayout;

    public DropdownFieldBinding(@NonNull FrameLayout rootView,
                                 @NonNull AutoCompleteTextView dropdown,
                                 @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.dropdown = dropdown;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching happens below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dropdown_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownFieldBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so when dropdown exists but inputLayout does not, the
        // break leaves R.id.inputLayout for the message.
        missingId: {
            id = R.id.dropdown;
            // Searches beneath rootView; a match that is not an AutoCompleteTextView throws
            // ClassCastException on assignment.
            AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or the cast throws ClassCastException.
            return new DropdownFieldBinding((FrameLayout) rootView, dropdown, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
