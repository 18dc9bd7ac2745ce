/*
 * Wraps a ConstraintLayout root holding a TextInputEditText and a TextInputLayout. bind works on a
 * view the caller has already inflated, finds both children by id and builds the binding, or
 * throws naming the absent one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    public SearchInputBinding(@NonNull ConstraintLayout root, @NonNull TextInputEditText input,
                               @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static SearchInputBinding bind(@NonNull View rootView) {
      // Looks up each required child; the id of the first missing one is reported.
      int id;
      missingId: {
        // The ids differ from the field names: the view with id searchInput fills input, and
        // searchLayout fills inputLayout.
        id = R.id.searchInput;
        TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
          break missingId;
        }

        // With searchInput found and this lookup failing, id stays R.id.searchLayout, which
        // getResourceName turns into the message.
        id = R.id.searchLayout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) {
          break missingId;
        }

        // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
        return new SearchInputBinding((ConstraintLayout) rootView, input, inputLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
